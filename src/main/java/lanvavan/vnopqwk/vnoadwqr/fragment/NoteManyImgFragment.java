/*
 * Lists note records from the local database and shows the current date, sending every navigation
 * through an ad first. A tap on add, more or an item's edit button only records what was asked
 * for, in pendingActionId or selectedNote, and calls showAd(). The navigation itself happens later
 * in handlePendingAction, run from onLazyLoad, which then clears both fields. Deleting asks for
 * confirmation and then removes the row from the database and the list. The list is loaded in
 * initData and again on every onResume.
 */
package lanvavan.vnopqwk.vnoadwqr.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.adapter.NoteListAdapter;
import app.util.DateUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.renlh.cnjioasdew.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import lanvavan.vnopqwk.vnoadwqr.activity.note.NoteAllManyImgActivity;
import lanvavan.vnopqwk.vnoadwqr.activity.note.NoteManyImageWriteActivity;
import lanvavan.vnopqwk.vnoadwqr.ad.AdFragment;

import note.book.lib.model.NoteWriteModel;

import org.litepal.LitePal;

public class NoteManyImgFragment extends AdFragment {

  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.topBar)
  QMUITopBarLayout topBar;
  @BindView(R.id.tv_day)
  TextView tvDay;
  @BindView(R.id.tv_date)
  TextView tvDate;
  @BindView(R.id.tv_week)
  TextView tvWeek;
  @BindView(R.id.tv_state)
  TextView tvState;
  @BindView(R.id.tv_month)
  TextView tvMonth;
  @BindView(R.id.fl_feed)
  FrameLayout flFeed;

  private NoteListAdapter adapter;

  private List<NoteWriteModel> todayNotes;

  private NoteWriteModel selectedNote;
  /**
   * -1 means no button is pending; any other value is the id of the add or more button that was
   * tapped.
   */
  private int pendingActionId = -1;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_note_many_image;
  }

  @Override
  protected void initData() {
    showFeedAd(flFeed);

    rv.setLayoutManager(new LinearLayoutManager(context));
    adapter = new NoteListAdapter();
    rv.setAdapter(adapter);
    adapter.addChildClickViewIds(R.id.qib_delete, R.id.qib_edit);
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      onItemChildClick(adapter, view, position);
    });

    loadTodayNotes();
    bindDateInfo();
    adapter.setEmptyView(R.layout.memo_empty_layout);
  }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // Posted to rv so the pending action runs on the main thread after the current lazy-load
        // pass, not inside it.
        rv.post(() -> handlePendingAction());
    }

    @OnClick({R.id.qib_add, R.id.qib_more})
  public void onClick(View view) {
    pendingActionId = view.getId();
    showAd();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloading here makes notes written or edited in the launched activities show up on return.
    loadTodayNotes();
  }

  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // The note is captured before the switch so that both the delete dialog and a later edit
    // through handlePendingAction refer to it.
    selectedNote = this.adapter.getItem(position);
    switch (view.getId()) {
      case R.id.qib_delete:
        QMUIDialogBuilder<QMUIDialog.MessageDialogBuilder> builder = new QMUIDialog.MessageDialogBuilder(context)
            .setTitle("Tip：")
            .setMessage("确定要删除这该条记录吗？")
            .addAction("取消",
                (dialog, index) -> {
                  dialog.dismiss();
                })
            .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE,
                (QMUIDialog dialog, int index) -> {
                  deleteNote(position, dialog, index);
                });

        builder.show();
        break;
      case R.id.qib_edit:
        showAd();
        break;
    }
  }

  private void deleteNote(int position, QMUIDialog dialog, int index) {
    // Deletion is by database id, not by position; the position is only passed on to the adapter.
    LitePal.delete(NoteWriteModel.class, selectedNote.getId());

    adapter.removeAt(position);

    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
    dialog.dismiss();
  }

  private void loadTodayNotes() {
    // Matches any row whose date text contains the value of getYearMonthChinese, newest id first;
    // if that value is S, the pattern becomes %S%.
    todayNotes = LitePal.where("date like ?", "%" + DateUtils.getYearMonthChinese() + "%")
            .order("id desc")
            .find(NoteWriteModel.class);
    adapter.setList(todayNotes);
    if (todayNotes.size() > 0) {
      tvState.setText("继续记录精彩旅行~");
    } else {
      tvState.setText("今日还未记录哦~");
    }
  }

  private void bindDateInfo() {
    tvDay.setText(DateUtils.getDayOfMonth());
    tvDate.setText(DateUtils.getYearMonth());
    tvMonth.setText(DateUtils.getYearMonthChinese());
    tvWeek.setText(DateUtils.getWeekdayName());
  }


  private void handlePendingAction() {
    // With no button pending, the only request left is an edit, which needs a selected note;
    // otherwise nothing opens.
    if (pendingActionId == -1) {
      if (selectedNote != null) {
          NoteManyImageWriteActivity.startEditor(activity, selectedNote);
      }
    } else {
      switch (pendingActionId) {
        case R.id.qib_add:
            startActivity(new Intent(activity, NoteManyImageWriteActivity.class));
          break;
        case R.id.qib_more:
            openActivity(NoteAllManyImgActivity.class);
          break;
      }
    }
    // Both are cleared on every path so a later lazy load does not repeat the same navigation.
    selectedNote = null;
    pendingActionId = -1;
  }
}
