/*
 * Tests the turntable and the "my decisions" pages as a user would use them: spinning, choosing
 * the main decision, adding, editing and removing decisions, copying built-ins, and the
 * five-decision limit without VIP. Each test starts on the turntable page. Results are checked
 * both on screen and in the JSON that the pages save to preferences, which AppTest clears after
 * each test.
 */
package com.lanbenia.decision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbenia.decision.data.model.DecisionList;
import com.lanbenia.decision.pref.SmartPref;
import com.lanbenia.decision.ui.activity.AddDecisionActivity;
import com.lanbenia.decision.ui.activity.BuiltInDecisionActivity;
import com.lanbenia.decision.ui.activity.EditDecisionActivity;
import com.lanbenia.decision.ui.activity.MyDecisionListActivity;
import com.lanbenia.decision.ui.activity.TurntableActivity;
import com.lanbenia.decision.ui.widget.TurntableView;
import com.lanbenia.decision.utils.GsonUtils;
import com.qixinginc.module.smartapp.app.QXActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Jobs 2 to 8: the turntable and "my decisions", from the home page's turntable entry.
 */
public class DecisionTest extends AppTest {
    private TurntableActivity turntable;

    /**
     * The app's first start also seeds the saved list and the main decision that the tests below
     * rely on.
     */
    @Before
    public void openTurntable() {
        Activity home = startApp();
        tap(home, R.id.turntable);
        turntable = next(home, TurntableActivity.class);
    }

    private MyDecisionListActivity openList() {
        tap(turntable, R.id.my_decision);
        return next(turntable, MyDecisionListActivity.class);
    }

    /**
     * Opens the built-in list, taps the row at the given position to copy it into my decisions,
     * and checks that the built-in page then closes itself.
     */
    private void addBuiltIn(MyDecisionListActivity list, int position) {
        tap(list, R.id.iv_built_in);
        BuiltInDecisionActivity builtIn = next(list, BuiltInDecisionActivity.class);
        tap(row(builtIn, R.id.recycler_view, position));
        assertTrue(builtIn.isFinishing());
    }

    /**
     * Parses the saved list straight from preferences, so the checks see what was stored and not
     * only what the screen shows.
     */
    private static List<DecisionList.DecisionItem> saved() {
        return GsonUtils.getGson().fromJson(SmartPref.getSPUtils().getString("PREF_MY_DECISION_LIST"),
                DecisionList.class).getDecisionItemList();
    }

    private static DecisionList.DecisionItem savedMain() {
        return GsonUtils.getGson().fromJson(SmartPref.getSPUtils().getString("PREF_MAIN_DECISION"),
                DecisionList.DecisionItem.class);
    }

    @Test
    public void firstStartSeedsTheFirstBuiltInDecision() {
        // The seeded list holds the first built-in decision, with id 1, and that decision is also
        // the main one shown on the turntable.
        assertEquals(1, saved().size());
        assertEquals("今天吃什么", saved().get(0).getName());
        assertEquals(1, savedMain().getId());
        assertEquals("今天吃什么", text(turntable, R.id.decision_name));
    }

    @Test
    public void spinStopsOnAnOptionAndBackPostsFinishPage() {
        TurntableView wheel = turntable.findViewById(R.id.turntable_view);
        // performClick is called directly after waiting out the fast-click guard; tap would idle
        // afterwards, and the spinning state has to be checked before the main thread runs on.
        idle(600);
        turntable.findViewById(R.id.start).performClick();
        assertTrue(wheel.isSpinning());
        // After 4000 ms the wheel has stopped, and the result text must be the saved main
        // decision's option at the pointer index.
        idle(4000);
        assertFalse(wheel.isSpinning());
        String result = text(turntable, R.id.result);
        assertEquals(savedMain().getList().get(wheel.getPointerIndex()), result);

        // The log is cleared first so the ad check sees only what leaving the page logs.
        ShadowLog.clear();
        tap(turntable, R.id.iv_back);
        assertTrue(turntable.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("SmartAd").toString().contains("showPopup ad_interstitial_homepage"));
    }

    @Test
    public void tappingARowMakesItTheMainDecision() {
        MyDecisionListActivity list = openList();
        // Built-in row 1 is added second, with id 2; tapping its row closes the list and makes it
        // the main decision.
        addBuiltIn(list, 1);
        tap(row(list, R.id.my_recycler_view, 1));
        assertTrue(list.isFinishing());
        assertEquals("周末去哪儿", text(turntable, R.id.decision_name));
        assertEquals(2, savedMain().getId());

        // On reopening, only the new main row, at position 1, shows the selection mark.
        list = openList();
        assertEquals(View.GONE, row(list, R.id.my_recycler_view, 0).findViewById(R.id.selected_icon).getVisibility());
        assertEquals(View.VISIBLE, row(list, R.id.my_recycler_view, 1).findViewById(R.id.selected_icon).getVisibility());
    }

    @Test
    public void addDecisionChecksItsRulesThenSaves() {
        MyDecisionListActivity list = openList();
        tap(list, R.id.add_decision);
        AddDecisionActivity add = next(list, AddDecisionActivity.class);
        // Once checkRules has saved, the form closes and the new decision is appended with the
        // next id, 2, and its first option, A.
        checkRules(add, R.id.save);
        assertTrue(add.isFinishing());
        List<DecisionList.DecisionItem> saved = saved();
        assertEquals(2, saved.size());
        assertEquals(2, saved.get(1).getId());
        assertEquals("选哪个", saved.get(1).getName());
        assertEquals("A", saved.get(1).getList().get(0));
    }

    @Test
    public void editDecisionChecksItsRulesAndReselectsTheMainOne() {
        MyDecisionListActivity list = openList();
        tap(row(list, R.id.my_recycler_view, 0).findViewById(R.id.edit_btn));
        EditDecisionActivity edit = next(list, EditDecisionActivity.class);
        assertEquals("今天吃什么", text(edit, R.id.decision_name));

        // Back asks for confirmation first; cancelling keeps the page open along with its edits.
        tap(edit, R.id.iv_back);
        tapDialog(R.id.tv_cancel);
        assertFalse(edit.isFinishing());

        // The edited decision keeps its place and the count stays at 1; because it was the main
        // one, the saved main decision, the turntable title and the list row all take the new
        // name.
        checkRules(edit, R.id.iv_confirm);
        assertTrue(edit.isFinishing());
        assertEquals("选哪个", saved().get(0).getName());
        assertEquals(1, saved().size());
        assertEquals("选哪个", savedMain().getName());
        assertEquals("选哪个", text(turntable, R.id.decision_name));
        assertEquals("选哪个", ((TextView) row(list, R.id.my_recycler_view, 0)
                .findViewById(R.id.decision_name)).getText().toString());
    }

    @Test
    public void editBackAsksBeforeLeaving() {
        MyDecisionListActivity list = openList();
        tap(row(list, R.id.my_recycler_view, 0).findViewById(R.id.edit_btn));
        EditDecisionActivity edit = next(list, EditDecisionActivity.class);
        // Confirming the leave dialog closes the edit page without saving.
        tap(edit, R.id.iv_back);
        assertTrue(dialog().isShowing());
        tapDialog(R.id.tv_confirm);
        assertTrue(edit.isFinishing());
    }

    /**
     * Runs the form through its rules in order, ending with a valid decision "选哪个" of options
     * "A" and "B" that is saved.
     */
    private void checkRules(Activity form, int saveId) {
        // The rules are checked in this order: empty title, then an 11-character title against the
        // 10-character limit, then option count, empty option, option length and maximum count.
        RecyclerViewRows rows = new RecyclerViewRows(form);
        type(form, R.id.decision_name, "");
        tap(form, saveId);
        assertEquals("标题不能为空，请输入决定标题", toast());
        type(form, R.id.decision_name, "一二三四五六七八九十一");
        tap(form, saveId);
        assertEquals("标题过长，最多可输入10个字", toast());
        type(form, R.id.decision_name, "选哪个");

        // 删到只剩两个选项
        while (rows.count() > 2) {
            tap(rows.get(2).findViewById(R.id.remove));
        }
        // With two rows left, a further removal is refused with the minimum-two toast.
        tap(rows.get(0).findViewById(R.id.remove));
        assertEquals("最少保留两个决定项", toast());
        rows.type(0, "A");
        // A single space is treated as an empty option.
        rows.type(1, " ");
        tap(form, saveId);
        assertEquals("选项不能为空，请输入选项内容", toast());
        // An 11-character option is one over the limit.
        rows.type(1, "一二三四五六七八九十一");
        tap(form, saveId);
        assertEquals("选项最多可输入10个字", toast());

        // Each footer tap adds one row, typed straight after; the loop adds rows 2 to 16, for 17
        // options, one more than the maximum of 16.
        for (int i = 2; i < 17; i++) {
            tap(rows.foot().findViewById(R.id.add));
            rows.type(i, "选项" + i);
        }
        // Replacing the over-long option leaves the count as the only rule broken, so saving is
        // refused and the form stays open.
        rows.type(1, "B");
        tap(form, saveId);
        assertEquals("选项的数量不可大于16个", toast());
        assertFalse(form.isFinishing());

        // 连点两下删除：第二下落在正在移出的行上，不再删除
        View remove = rows.get(16).findViewById(R.id.remove);
        // The guard is waited out once, then both clicks run before the main thread idles; only
        // one row may go, leaving 16, the maximum, so the save that follows succeeds.
        idle(600);
        remove.performClick();
        remove.performClick();
        idle(0);
        assertEquals(16, rows.count());
        tap(form, saveId);
    }

    /** The option rows of the add and edit forms, with the add footer after them. */
    private static class RecyclerViewRows {
        /**
         * The form page whose recycler_view holds the option rows.
         */
        private final Activity form;

        RecyclerViewRows(Activity form) {
            this.form = form;
        }

        int count() {
            RecyclerView list = form.findViewById(R.id.recycler_view);
            // One is taken off for the add footer that follows the option rows.
            return list.getAdapter().getItemCount() - 1;
        }

        View get(int position) {
            return row(form, R.id.recycler_view, position);
        }

        View foot() {
            // The footer's position equals the number of option rows; for example, 2 options put
            // it at position 2.
            return get(count());
        }

        void type(int position, String text) {
            ((TextView) get(position).findViewById(R.id.et_decision_item)).setText(text);
        }
    }

    @Test
    public void removeAsksAndKeepsTheLastDecision() {
        MyDecisionListActivity list = openList();
        // With only the seeded decision left, remove is refused before any dialog appears.
        tap(row(list, R.id.my_recycler_view, 0).findViewById(R.id.remove_btn));
        assertEquals("最少保留一个决定", toast());

        // Once a second decision exists, remove asks first: cancelling keeps both, and confirming
        // deletes the second and leaves the seeded one as main.
        addBuiltIn(list, 2);
        tap(row(list, R.id.my_recycler_view, 1).findViewById(R.id.remove_btn));
        tapDialog(R.id.tv_cancel);
        assertEquals(2, saved().size());
        tap(row(list, R.id.my_recycler_view, 1).findViewById(R.id.remove_btn));
        tapDialog(R.id.tv_confirm);
        assertEquals("删除成功", toast());
        assertEquals(1, saved().size());
        assertEquals("今天吃什么", saved().get(0).getName());
        assertEquals(1, savedMain().getId());
    }

    @Test
    public void removingTheMainDecisionHandsItToTheFirstRowOnConfirm() {
        MyDecisionListActivity list = openList();
        // Removing the main decision at row 0 passes the main role to the row that becomes first,
        // the copied built-in, and the list marks it.
        addBuiltIn(list, 4);
        tap(row(list, R.id.my_recycler_view, 0).findViewById(R.id.remove_btn));
        tapDialog(R.id.tv_confirm);
        assertEquals("今晚看什么", text(turntable, R.id.decision_name));
        assertEquals("今晚看什么", savedMain().getName());
        assertEquals(View.VISIBLE, row(list, R.id.my_recycler_view, 0).findViewById(R.id.selected_icon).getVisibility());

        // A second copy is made main by tapping row 1 and the list is reopened; cancelling that
        // row's removal leaves the turntable title unchanged.
        addBuiltIn(list, 1);
        tap(row(list, R.id.my_recycler_view, 1));
        list = openList();
        tap(row(list, R.id.my_recycler_view, 1).findViewById(R.id.remove_btn));
        tapDialog(R.id.tv_cancel);
        assertEquals("周末去哪儿", text(turntable, R.id.decision_name));
    }

    @Test
    public void builtInEditAddsTheDecisionAndClosesTheBuiltInList() {
        MyDecisionListActivity list = openList();
        tap(list, R.id.iv_built_in);
        BuiltInDecisionActivity builtIn = next(list, BuiltInDecisionActivity.class);
        // Built-in row 5 is edited under a new name; saving stores it as decision 2 with its 2
        // options and closes both the edit page and the built-in list.
        assertEquals("抛硬币", ((TextView) row(builtIn, R.id.recycler_view, 5)
                .findViewById(R.id.decision_name)).getText().toString());
        tap(row(builtIn, R.id.recycler_view, 5).findViewById(R.id.edit));
        EditDecisionActivity edit = next(builtIn, EditDecisionActivity.class);
        type(edit, R.id.decision_name, "猜硬币");
        tap(edit, R.id.iv_confirm);
        assertTrue(edit.isFinishing());
        assertTrue(builtIn.isFinishing());
        assertEquals(2, saved().size());
        assertEquals("猜硬币", saved().get(1).getName());
        assertEquals(2, saved().get(1).getId());
        assertEquals(2, saved().get(1).getList().size());
    }

    @Test
    public void fiveDecisionsNeedVipToAddMore() {
        MyDecisionListActivity list = openList();
        // Four copies plus the seeded decision make five; the add footer at row 5 then opens
        // nothing until VIP is granted for the test, after which it opens the add form.
        for (int i = 1; i <= 4; i++) {
            addBuiltIn(list, i);
        }
        assertEquals(5, saved().size());
        View footer = row(list, R.id.my_recycler_view, 5).findViewById(R.id.add_decision);
        tap(footer);
        assertNull(shadowOf(list).getNextStartedActivity());

        QXActivity.setVipGrantedForTest(true);
        tap(footer);
        next(list, AddDecisionActivity.class);
    }
}
