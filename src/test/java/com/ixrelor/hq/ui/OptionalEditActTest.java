/*
 * Exercises the watchlist edit screen against the backend's hq_groups and hq_optional tables. Each
 * test opens OptionalEditAct and reaches the page it needs through page, which asks the pager's
 * BaseFragmentPagerAdapter for the fragment at a position. It waits for adapters to fill before
 * clicking rows. Group names are entered through type, which fills the input dialog and confirms
 * it, and indexOf then finds where the group landed in the list.
 */
package com.ixrelor.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import cn.brirevio.artist.R;

import com.ixrelor.base.adapter.BaseFragmentPagerAdapter;
import com.ixrelor.hq.adapter.ClassOptionalEditAdapter;
import com.ixrelor.hq.adapter.GroupAdapter;
import com.ixrelor.hq.adapter.SymbolAddAdapter;
import com.ixrelor.hq.bean.GroupBean;
import com.ixrelor.hq.ui.frag.ClassInvolFrag;
import com.ixrelor.hq.ui.frag.ClassOptionalEditFrag;
import com.ixrelor.hq.ui.frag.GroupMgrFrag;
import com.ixrelor.hq.ui.frag.OptionalMgrFrag;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Store;
import start.Ui;

/** The watchlist's edit screen: groups, adding symbols to a group, reordering and deleting (N2). */
@RunWith(RobolectricTestRunner.class)
public class OptionalEditActTest {

    @Before
    public void setUp() {
        Ui.backend();
    }

    @Test
    public void createsAGroupAndAddsASymbolToItFromTheAddScreen() {
        // The name comes from the nanosecond clock, at most five digits after the prefix, so
        // repeated runs against the same store avoid the duplicate-name refusal checked in the
        // last test.
        String name = "组" + System.nanoTime() % 100000;
        // page_index 1 selects the group manager page.
        OptionalEditAct edit = Ui.open(OptionalEditAct.class, new Intent().putExtra("page_index", 1));
        GroupMgrFrag groups = (GroupMgrFrag) page(edit.findViewById(R.id.viewPager), 1);
        RecyclerView list = groups.getView().findViewById(R.id.recycleView);
        Ui.until(() -> list.getAdapter() != null);
        groups.getView().findViewById(R.id.ll_add_optional_group).performClick();
        type(name);
        GroupAdapter shown = (GroupAdapter) list.getAdapter();
        Ui.until(() -> indexOf(shown.getData(), name) >= 0);
        // The stored row supplies the group id that is later used to find the added symbol.
        JSONObject stored = Store.find("hq_groups", "name", name);
        assertNotNull(stored);

        // The add icon on the new group's row opens the add-symbol screen, which has two top-level
        // pages; page 0 holds its own pager of categories.
        Ui.row(list, indexOf(shown.getData(), name)).findViewById(R.id.iv_optional_add).performClick();
        AddOptionalAct add = (AddOptionalAct) Ui.next(edit);
        ViewPager pages = add.findViewById(R.id.viewPager);
        Ui.until(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
        Fragment domestic = page(pages, 0);
        ClassInvolFrag category = (ClassInvolFrag) page(domestic.getView().findViewById(R.id.viewPager), 0);
        RecyclerView symbols = category.getView().findViewById(R.id.info_recyclerView);
        SymbolAddAdapter adapter = (SymbolAddAdapter) symbols.getAdapter();
        // Waits until the first category lists a symbol not yet selected, then takes the first
        // such row; the loop cannot run past the list because the wait guarantees one exists.
        Ui.until(() -> adapter.getData().stream().anyMatch(s -> !s.isSelected));
        int pos = 0;
        while (adapter.getData().get(pos).isSelected) pos++;
        String symbol = adapter.getData().get(pos).getSymbol();
        Ui.row(symbols, pos).findViewById(R.id.item_add).performClick();
        // Adding opens a group picker; the new group is checked by matching its label, and the
        // picker is then confirmed.
        AlertDialog pick = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ListView items = pick.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(items.getItemAtPosition(i).toString())) shadowOf(pick).clickOnItem(i);
        }
        pick.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        int groupId = stored.optInt("id");
        // A backend row for the symbol in the new group proves the whole flow reached storage.
        Ui.until(() -> !Store.where("hq_optional", o -> o.optInt("optional_grouping_id") == groupId
                && symbol.equals(o.optString("symbol"))).isEmpty());
    }

    @Test
    public void movesASymbolToTheTopOfAllAndDeletesIt() {
        // The manager fragment is at position 0. Its inner pager must reach at least three pages,
        // and page 0 is the group whose list is edited.
        OptionalEditAct edit = Ui.open(OptionalEditAct.class);
        OptionalMgrFrag mgr = (OptionalMgrFrag) page(edit.findViewById(R.id.viewPager), 0);
        ViewPager groupPages = mgr.getView().findViewById(R.id.viewPager);
        Ui.until(() -> groupPages.getAdapter() != null && groupPages.getAdapter().getCount() >= 3);
        ClassOptionalEditFrag all = (ClassOptionalEditFrag) page(groupPages, 0);
        RecyclerView list = all.getView().findViewById(R.id.recycleView);
        ClassOptionalEditAdapter adapter = (ClassOptionalEditAdapter) list.getAdapter();
        // Two symbols are needed because the second one is moved above the first.
        Ui.until(() -> adapter.getData().size() >= 2);
        String second = adapter.getData().get(1).getSymbol();
        int allId = adapter.getData().get(1).getOptional_grouping_id();
        int member = adapter.getData().get(1).getMember_id();

        Ui.row(list, 1).findViewById(R.id.iv_optional_top).performClick();
        // The move is checked in storage: the lowest sort value in that group now belongs to the
        // moved symbol.
        Ui.until(() -> second.equals(Store.where("hq_optional", o -> o.optInt("optional_grouping_id") == allId).stream()
                .min((a, b) -> a.optInt("sort") - b.optInt("sort")).get().optString("symbol")));

        // After the move the symbol sits in row 0, which is ticked, deleted and confirmed.
        Ui.row(list, 0).findViewById(R.id.item_optional_edit_checkbox).performClick();
        all.getView().findViewById(R.id.tvDel).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.until(() -> adapter.getData().stream().noneMatch(i -> second.equals(i.getSymbol())));
        // Deletion is checked across all of the member's groups, not only the one shown.
        assertEquals(0, Store.where("hq_optional", o -> o.optInt("member_id") == member && second.equals(o.optString("symbol"))).size());
    }

    @Test
    public void refusesADuplicateGroupNameAndDeletingADefaultGroup() {
        OptionalEditAct edit = Ui.open(OptionalEditAct.class, new Intent().putExtra("page_index", 1));
        GroupMgrFrag groups = (GroupMgrFrag) page(edit.findViewById(R.id.viewPager), 1);
        RecyclerView list = groups.getView().findViewById(R.id.recycleView);
        Ui.until(() -> list.getAdapter() != null);
        groups.getView().findViewById(R.id.ll_add_optional_group).performClick();
        // 全部 already exists, so the name is refused with a toast.
        type("全部");
        Ui.until(() -> "分组名称已存在".equals(ShadowToast.getTextOfLatestToast()));

        // Row 0 is a default group; its delete is confirmed but refused, and the group stays
        // stored.
        Ui.row(list, 0).findViewById(R.id.iv_optional_del).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.until(() -> "默认分组不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(Store.find("hq_groups", "name", "全部"));
    }

    private static Fragment page(ViewPager pager, int position) {
        // Every pager used here is assumed to hold a BaseFragmentPagerAdapter, which returns its
        // fragments by position.
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getFragment(position);
    }

    /** Types text into the input dialog showing and confirms it. */
    private static void type(String text) {
        // The input dialog's custom view is the EditText itself.
        AlertDialog input = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int indexOf(List<GroupBean> groups, String name) {
        // Returns -1 when no group has the name, which keeps the first test's wait looping.
        for (int i = 0; i < groups.size(); i++) if (name.equals(groups.get(i).getName())) return i;
        return -1;
    }
}
