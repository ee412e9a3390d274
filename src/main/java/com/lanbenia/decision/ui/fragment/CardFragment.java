/*
 * Renders one card of the pager, showing either its face-down side or, once active, its number and
 * the result for its type. The CardItem and position travel in the arguments from newInstance.
 * onCreate moves them into fields, and onSaveInstanceState writes them back out, so a rebuilt
 * fragment reads them from the saved state. A tap on a face-down card posts a ClickCardEvent with
 * the position on the default EventBus; taps on active cards do nothing.
 */
package com.lanbenia.decision.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbenia.decision.R;
import com.lanbenia.decision.data.events.ClickCardEvent;
import com.lanbenia.decision.data.model.CardItem;
import com.qixinginc.module.smartapp.app.QXFragment;

import org.greenrobot.eventbus.EventBus;

public class CardFragment extends QXFragment {

    private View rootView;
    private CardItem cardItem;
    private int position;

    public static CardFragment newInstance(CardItem cardItem, int position) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        // putSerializable requires CardItem to be Serializable; these two keys are shared with
        // onCreate and onSaveInstanceState and must stay identical in all three places.
        args.putSerializable("INTENT_CARD_ITEN", cardItem);
        args.putInt("CARD_POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cardItem = (CardItem) bundle.getSerializable("INTENT_CARD_ITEN");
            position = bundle.getInt("CARD_POSITION");
            // After this the arguments are empty, so cardItem and position hold the only copy of
            // the values, and onSaveInstanceState keeps them for a rebuilt fragment.
            bundle.clear();
        }
        // Read after the arguments so that saved values take precedence over whatever the
        // arguments held.
        if (savedInstanceState != null) {
            cardItem = (CardItem) savedInstanceState.getSerializable("INTENT_CARD_ITEN");
            position = savedInstanceState.getInt("CARD_POSITION");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("INTENT_CARD_ITEN", cardItem);
        outState.putInt("CARD_POSITION", position);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        // cardItem comes from the arguments passed through newInstance, or from the saved state
        // when the fragment is rebuilt.
        if (cardItem.isActive()) {
            rootView.findViewById(R.id.card_default).setVisibility(View.GONE);
            rootView.findViewById(R.id.card_active).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.number)).setText("第" + (cardItem.getCardId() + 1) + "号");
            TextView avgDesc = rootView.findViewById(R.id.avg_desc);
            TextView avgPrice = rootView.findViewById(R.id.avg_price);
            // Only the two type strings below are handled; any other type keeps the texts and
            // visibility from the layout.
            switch (cardItem.getType()) {
                case "CARD_TYPE_MASTER":
                    if (cardItem.isMaster()) {
                        avgDesc.setVisibility(View.GONE);
                        avgPrice.setText("土豪，本场由您买单！");
                        avgPrice.setTextColor(getResources().getColor(R.color.color_F00D3D));
                    } else {
                        avgDesc.setVisibility(View.GONE);
                        avgPrice.setText("您是贵宾哦");
                    }
                    break;
                case "CARD_TYPE_RONDOM":
                    // A free card hides the description; otherwise the description is shown next
                    // to the card's price.
                    if (cardItem.isFree()) {
                        avgDesc.setVisibility(View.GONE);
                        avgPrice.setText("恭喜您抽中免单！");
                    } else {
                        avgDesc.setVisibility(View.VISIBLE);
                        avgPrice.setText("" + cardItem.getPrice());
                    }
                    break;
            }
        } else {
            rootView.findViewById(R.id.card_default).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.card_active).setVisibility(View.GONE);
        }
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only face-down cards respond, and the position sent is the pager index given to
                // newInstance, not the card id.
                if (!cardItem.isActive())
                    EventBus.getDefault().post(new ClickCardEvent(position));
            }
        });
    }

}
