/*
 * Lists every saved note, newest first, with edit and delete buttons on each row. A tap on a row
 * button stores that row in selectedNote. Delete asks for confirmation, then removes the row from
 * the database and the adapter. Edit calls showAd, and openSelectedEditor, posted from
 * onInitCompleted, opens the editor for selectedNote and clears it. The list is reloaded on every
 * resume, so changes made in the editor appear on return.
 */
package lanvavan.vnopqwk.vnoadwqr.activity.note;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.renlh.cnjioasdew.R;

import java.util.List;

import lanvavan.vnopqwk.vnoadwqr.ad.BaseActivity;

import app.ids.adapter.NoteListAdapter;
import note.book.lib.model.NoteWriteModel;

import org.litepal.LitePal;

public class NoteAllManyImgActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private List<NoteWriteModel> notes;
    private NoteListAdapter adapter;
    private NoteWriteModel selectedNote;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_many_all;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("全部旅行记录");
        topBar.addLeftBackImageButton().setOnClickListener((view) -> {
            onBackClick(view);
        });

        rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NoteListAdapter();
        rv.setAdapter(adapter);
        // Only these two child ids fire the child click listener below.
        adapter.addChildClickViewIds(R.id.qib_delete, R.id.qib_edit);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            onItemChildClick(baseQuickAdapter, view, position);
        });

        loadNotes();

        // The adapter shows this layout in place of rows when the list is empty.
        adapter.setEmptyView(R.layout.memo_empty_layout);
    }

    private void onBackClick(View it) {
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before the switch, because the delete callback and openSelectedEditor read the
        // field later, not the position.
        selectedNote = this.adapter.getItem(position);
        switch (view.getId()) {
            case R.id.qib_edit:
                showAd();
                break;
            case R.id.qib_delete:
                QMUIDialog.MessageDialogBuilder deleteDialog = new QMUIDialog.MessageDialogBuilder(activity);
                deleteDialog.setTitle("Tip：");
                deleteDialog.setMessage("确定要删除这该条记录吗？");
                deleteDialog.addAction("取消", (dialog, which) -> {
                    dialog.dismiss();
                });
                deleteDialog.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, which) -> {
                    deleteNote(position, dialog, which);
                });
                deleteDialog.show();
                break;
        }
    }

    private void openSelectedEditor() {
        if (selectedNote != null) {
            NoteManyImageWriteActivity.startEditor(this.context, selectedNote);
        }

        // Cleared even when it was already null, so one selection opens the editor at most once.
        selectedNote = null;
    }

    private void deleteNote(int position, QMUIDialog dialog, int which) {
        // The row is deleted by the selected note's id; the adapter then drops the item at the
        // same position through removeAt.
        LitePal.delete(NoteWriteModel.class, selectedNote.getId());
        this.adapter.removeAt(position);
        Toast.makeText(this.activity, "删除成功", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so edits and new notes saved in the editor show up.
        loadNotes();
    }

    private void loadNotes() {
        // "id desc" puts the newest saved notes first.
        notes = LitePal.order("id desc").find(NoteWriteModel.class);
        adapter.setList(notes);
    }

    @Override
    protected void onInitCompleted() {
        super.onInitCompleted();
        // Posted to the RecyclerView, so it runs after the pending UI work in the message queue.
        rv.post(() -> {
            openSelectedEditor();
        });
    }
}
