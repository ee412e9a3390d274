/*
 * Tests the pay menu and its three ways of settling a bill. The average and random pages are
 * filled through one shared helper, and their toasts and result dialogs are checked. Random cards
 * are turned one by one, their amounts are compared with the result list, and a seeded check
 * confirms that generated splits add up exactly in whole fen. The master page is driven until the
 * paying card appears.
 */
package com.lanbenia.decision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenia.decision.data.model.CardItem;
import com.lanbenia.decision.ui.activity.AveragePayActivity;
import com.lanbenia.decision.ui.activity.CardResultActivity;
import com.lanbenia.decision.ui.activity.MasterChoiceActivity;
import com.lanbenia.decision.ui.activity.MasterPayActivity;
import com.lanbenia.decision.ui.activity.PayMainActivity;
import com.lanbenia.decision.ui.activity.RandomChoiceActivity;
import com.lanbenia.decision.ui.activity.RandomPayActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Jobs 10 to 13: the pay menu and its three ways to settle a bill, from the home page's pay entry.
 */
public class PayTest extends AppTest {
    private PayMainActivity payMain;

    @Before
    public void openPayMenu() {
        Activity home = startApp();
        tap(home, R.id.pay);
        payMain = next(home, PayMainActivity.class);
    }

    @Test
    public void payMenuOpensTheThreeWays() {
        tap(payMain, R.id.average_pay);
        next(payMain, AveragePayActivity.class);
        tap(payMain, R.id.random_pay);
        next(payMain, RandomPayActivity.class);
        tap(payMain, R.id.master_pay);
        next(payMain, MasterPayActivity.class);
        tap(payMain, R.id.iv_back);
        assertTrue(payMain.isFinishing());
    }

    /**
     * The free switch is turned on only when free is given, so an empty string means the switch is
     * on with a blank count; the method taps calculate and returns the latest toast, or null if
     * there is none.
     */
    private String calculate(Activity page, String price, String person, String free) {
        type(page, R.id.total_price, price);
        type(page, R.id.total_person, person);
        ((android.widget.Switch) page.findViewById(R.id.switch_dismiss_person)).setChecked(free != null);
        type(page, R.id.dismiss_person, free == null ? "" : free);
        tap(page, R.id.calculate);
        return toast();
    }

    @Test
    public void averagePaySplitsEvenlyAndChecksItsInput() {
        tap(payMain, R.id.average_pay);
        AveragePayActivity page = next(payMain, AveragePayActivity.class);
        // Empty fields are refused first, then out-of-range values, then a free count not below
        // the total: 4 free out of 4 is refused, and "." fails as a number.
        assertEquals("请输入正确的总金额", calculate(page, "", "4", null));
        assertEquals("请输入正确的总人数", calculate(page, "100", "", null));
        assertEquals("请输入正确的免单人数", calculate(page, "100", "4", ""));
        assertEquals("请输入正确的金额", calculate(page, "1000000", "4", null));
        assertEquals("请输入正确的人数", calculate(page, "100", "0", null));
        assertEquals("请输入正确的免单人数", calculate(page, "100", "4", "0"));
        assertEquals("免单人数不可大于或等于总人数", calculate(page, "100", "4", "4"));
        assertEquals("请输入正确的数字", calculate(page, ".", "4", null));
        // None of the failing inputs got as far as the result dialog.
        assertNull(dialog());

        // Splitting 100 among 4 with 1 free gives 100 / 3 = 33.333..., shown to two decimals as
        // 33.33; without free mode it is 100 / 4 = 25.00.
        calculate(page, "100", "4", "1");
        assertEquals("您开启了免单模式，1人免单，剩余平均每人支付33.33元。", text(dialog(), R.id.dialog_text));
        tapDialog(R.id.tv_confirm);
        assertFalse(dialog().isShowing());
        calculate(page, "100", "4", null);
        assertEquals("您未开启免单模式，平均每人支付25.00元。", text(dialog(), R.id.dialog_text));
    }

    private static String text(android.app.Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The card page that the pager shows at index. */
    private static View card(Activity page, int index) {
        // A ViewPager2's first child is its internal RecyclerView, and each page's root view holds
        // the card as its first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) page.findViewById(R.id.vp_rg)).getChildAt(0);
        return ((ViewGroup) pages.findViewHolderForAdapterPosition(index).itemView).getChildAt(0);
    }

    /** Turns the card at index by tapping it in the pager; returns the texts it then shows. */
    private static String turn(Activity page, int index) {
        ((ViewPager2) page.findViewById(R.id.vp_rg)).setCurrentItem(index, false);
        idle(0);
        // A card that has not been turned shows only its prompt; the tap reveals its number and
        // its result.
        assertEquals("点击翻牌\n", texts(card(page, index)));
        tap(card(page, index));
        return texts(card(page, index));
    }

    @Test
    public void randomPayTurnsEveryCardThenListsThem() {
        tap(payMain, R.id.random_pay);
        RandomPayActivity pay = next(payMain, RandomPayActivity.class);
        // The bill is 100 among 4 people with 1 free, which opens the card page with four unturned
        // cards.
        calculate(pay, "100", "4", "1");
        RandomChoiceActivity choice = next(pay, RandomChoiceActivity.class);
        assertEquals("0/4", text(choice, R.id.progress));
        String[] shown = new String[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = turn(choice, i);
            // A second tap on a turned card moves the progress on, for example to 1/4 after the
            // first card.
            tap(card(choice, i));
            assertEquals((i + 1) + "/4", text(choice, R.id.progress));
        }
        // After the last card, 500 ms lets the page open the result list.
        idle(500);
        CardResultActivity result = next(choice, CardResultActivity.class);

        long fen = 0;
        int free = 0;
        for (int i = 0; i < 4; i++) {
            View row = row(result, R.id.my_recycler_view, i);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.number)).getText().toString());
            String price = ((TextView) row.findViewById(R.id.price)).getText().toString();
            if (price.equals("免单")) {
                free++;
                assertEquals("第" + (i + 1) + "号\n恭喜您抽中免单！\n", shown[i]);
            } else {
                assertEquals("第" + (i + 1) + "号\n您需支付（元）\n" + price + "\n", shown[i]);
                // Amounts are added in whole fen through rounding, so with one card free the four
                // cards must sum to exactly 10000 fen, the 100 entered.
                fen += Math.round(Double.parseDouble(price) * 100);
            }
        }
        assertEquals(1, free);
        assertEquals(10000, fen);

        // Restart closes the result page and the card page but keeps the input page open.
        tap(result, R.id.restart);
        assertTrue(result.isFinishing());
        assertTrue(choice.isFinishing());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void randomSplitIsExactInWholeFen() {
        // The fixed seed makes all 200 rounds repeatable. person runs from 2 to 30, free from 0 to
        // person minus 1, and the total allows at least one fen per payer: for example, 5 people
        // with 2 free need at least 3 fen. The same Random is passed on, so the split continues
        // its sequence.
        Random random = new Random(7);
        for (int round = 0; round < 200; round++) {
            int person = 2 + random.nextInt(29);
            int freePerson = random.nextInt(person);
            long totalFen = (person - freePerson) + random.nextInt(20000);
            List<CardItem> cards = RandomChoiceActivity.createCardList(totalFen / 100.0, person, freePerson, random);
            assertEquals(person, cards.size());
            long sum = 0;
            int free = 0;
            for (int i = 0; i < person; i++) {
                CardItem card = cards.get(i);
                assertEquals(i, card.getCardId());
                assertEquals("CARD_TYPE_RONDOM", card.getType());
                // Prices are doubles, so each is rounded to fen before summing instead of
                // comparing floating-point totals.
                long fen = Math.round(card.getPrice() * 100);
                if (card.isFree()) {
                    free++;
                    assertEquals(0, fen);
                } else {
                    assertTrue(fen >= 1);
                }
                sum += fen;
            }
            assertEquals(freePerson, free);
            assertEquals(totalFen, sum);
        }
    }

    @Test
    public void randomPayChecksItsInput() {
        tap(payMain, R.id.random_pay);
        RandomPayActivity page = next(payMain, RandomPayActivity.class);
        assertEquals("请输入正确的总金额", calculate(page, "", "4", null));
        assertEquals("请输入正确的总人数", calculate(page, "100", "", null));
        assertEquals("请输入正确的免单人数", calculate(page, "100", "4", ""));
        assertEquals("请输入正确的金额", calculate(page, "0", "4", null));
        assertEquals("请输入正确的人数", calculate(page, "100", "0", null));
        assertEquals("总人数不可超过30人", calculate(page, "100", "31", null));
        assertEquals("请输入正确的免单人数", calculate(page, "100", "4", "0"));
        assertEquals("免单人数不可大于或等于总人数", calculate(page, "100", "4", "4"));
        // 0.02 among 3 payers is less than 0.01 each.
        assertEquals("金额不足，每人最少支付0.01元", calculate(page, "0.02", "3", null));
        // An 11-digit person count is refused as not a valid number.
        assertEquals("请输入正确的数字", calculate(page, "100", "99999999999", null));
        // None of the invalid inputs opened the card page.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void masterPayTurnsCardsUntilTheMaster() {
        tap(payMain, R.id.master_pay);
        MasterPayActivity pay = next(payMain, MasterPayActivity.class);
        // The person count must be between 2 and 30; 5 passes and opens the card page.
        type(pay, R.id.total_person, "1");
        tap(pay, R.id.calculate);
        assertEquals("总人数不可少于2人", toast());
        type(pay, R.id.total_person, "31");
        tap(pay, R.id.calculate);
        assertEquals("总人数不可超过30人", toast());
        type(pay, R.id.total_person, "5");
        tap(pay, R.id.calculate);
        MasterChoiceActivity choice = next(pay, MasterChoiceActivity.class);
        // 旋转屏幕，页面重建后牌照常显示
        choice = (MasterChoiceActivity) controller(choice).recreate().get();

        // 指示器每张牌一个标题，点标题翻页
        MagicIndicator indicator = choice.findViewById(R.id.magic_indicator);
        // The indicator's first child holds the title row as its own first child; five people give
        // five titles, and tapping title 3 moves the pager to page 3.
        ViewGroup titles = (ViewGroup) ((ViewGroup) indicator.getChildAt(0)).getChildAt(0);
        assertEquals(5, titles.getChildCount());
        tap(titles.getChildAt(3));
        assertEquals(3, ((ViewPager2) choice.findViewById(R.id.vp_rg)).getCurrentItem());

        List<String> shown = new ArrayList<>();
        // Cards are turned from the first until the master's card brings up a dialog; the 500 ms
        // after each card gives that dialog time to appear.
        for (int i = 0; dialog() == null; i++) {
            shown.add(turn(choice, i));
            idle(500);
        }
        // The last card turned is the master's, and every earlier card must show the guest text.
        int master = shown.size() - 1;
        for (int i = 0; i < master; i++) {
            assertEquals("第" + (i + 1) + "号\n您是贵宾哦\n", shown.get(i));
        }
        assertEquals("第" + (master + 1) + "号\n土豪，本场由您买单！\n", shown.get(master));
        assertEquals("土豪，本场由您买单！", text(dialog(), R.id.dialog_text));
        // Confirming the master dialog closes the card page.
        tapDialog(R.id.tv_confirm);
        assertTrue(choice.isFinishing());
    }
}
