package com.mitara.notes.v2.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.bd.ai.NavHandler;
import com.mitara.aiwriter.domain.entity.AIComposeParam;
import com.mitara.aiwriter.domain.entity.SmtNoteContent;
import com.mitara.aiwriter.domain.entity.TextFormat;

import com.mitara.notes.base.R;
import com.mitara.notes.base.databinding.AiInputKeyboardLayoutBinding;
import com.mitara.notes.base.databinding.FragmentDetailBinding;
import com.mitara.notes.v2.detail.ai.AiDialogs;
import com.mitara.notes.v2.detail.ai.AiState;
import com.mitara.notes.v2.detail.ai.AiStateUtilsKt;
import com.mitara.notes.v2.detail.ai.AiViewModel;
import com.mitara.notes.widget.IActionBar;
import com.mitara.notes.widget.notespic.NotesMixedView;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import unnamed.AIActionIds;
import unnamed.AIResultLayoutKtKt;
import unnamed.AiActionHandler;
import unnamed.AiEventReporter;
import unnamed.NoteDialogManager;
import unnamed.NotesData;
import unnamed.SessionListener;
import unnamed.ViewExtensionsKt;
import unnamed.VipInfoManager;

/**
 * The phone note editor that NotesActivity slides in over the list: the detail layout around the
 * mixed text-and-picture view that NoteDetailFragment drives, the title bar's undo and redo
 * buttons, and the AI input and result panels of the layout.
 */
public class DetailFragment extends NoteDetailFragment {
    private FragmentDetailBinding binding;
    private SessionListener presenter;
    private IActionBar titleBar;
    private AiViewModel aiViewModel;
    /** Never raised: the editor shows each step of the AI text as it comes. */
    private final MutableStateFlow<Boolean> aiPause = StateFlowKt.MutableStateFlow(false);
    /** The note as it was before an AI result went into it; a dropped result brings it back. */
    private NotesData noteBeforeAi;
    /** The text item where text was last selected; while it keeps a selection the AI works on that text. */
    private TextView aiSelectionView;
    /** Where in the note's text the AI works (its selection), 0 to 0 for the whole note. */
    private int aiSelectionStart;
    private int aiSelectionEnd;

    /** Keeps an AI result: it stays in the note, which is saved, and the result panel closes. */
    private final AiDialogs.OnSaveAiContentListener onSaveAIContentListener = finishListener -> {
        binding.aiResultLayout.setVisibility(View.GONE);
        noteBeforeAi = null;
        if (aiViewModel != null) {
            aiViewModel.reset();
        }
        saveAndRefresh();
        if (finishListener != null) {
            finishListener.onOperationFinish();
        }
    };

    /** Drops an AI result: the result panel closes and the note is left as it was. */
    private final AiDialogs.OnDeleteAiContentListener onDeleteAIContentListener = finishListener -> {
        binding.aiResultLayout.setVisibility(View.GONE);
        if (aiViewModel != null) {
            aiViewModel.reset();
        }
        if (noteBeforeAi != null) {
            loadNotes(noteBeforeAi.getDetail(), noteBeforeAi.getFormatMode() == 1 ? noteBeforeAi.getRtfStyle() : null);
            noteBeforeAi = null;
            saveAndRefresh();
        }
        if (finishListener != null) {
            finishListener.onOperationFinish();
        }
    };

    /** The editor's edit mode, as NotesActivity asks for it before opening a folder. */
    public interface EditController {
        boolean isEditing();

        void exit();
    }

    private final EditController editController = new EditController() {
        @Override
        public boolean isEditing() {
            return binding != null && binding.notesMixedView.inEditMode();
        }

        @Override
        public void exit() {
            exitEditModeWithSave();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionMenu(new NoteDialogManager(mContext));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNotesViews();
        binding.notesMixedView.setOnSelectionAIListener((tv, text) -> aiSelectionView = tv);
        binding.aiInputLayout.goIc.setOnClickListener(v -> startAiCompose(AIActionIds.ActionIdGeneral,
                getAiPromptInput().getText().toString().trim(), 0));
        binding.aiInputLayout.closeIcon.setOnClickListener(v -> binding.aiInputLayout.getRoot().setVisibility(View.GONE));
        binding.aiProgressLayout.btnStopAi.setOnClickListener(v -> aiViewModel().pauseRequest());
        binding.aiResultLayout.setOnItemClickListener((v, id) -> onAiResultItemClick((int) id));
        if (aiViewModel != null) {
            collectAiState();
        }
    }

    /** The AI request model, made when the note is first given to the AI. */
    private AiViewModel aiViewModel() {
        if (aiViewModel == null) {
            aiViewModel = new ViewModelProvider(this).get(AiViewModel.class);
            collectAiState();
        }
        return aiViewModel;
    }

    private void collectAiState() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (scope, cont) -> aiViewModel.getState().collect(new PromptStateCollector(this), cont));
    }

    @Override
    protected NotesMixedView createNotesMixedView() {
        return binding.notesMixedView;
    }

    @Override
    public boolean isAutoSaveEnabled() {
        return true;
    }

    public void setPresenter(SessionListener listener) {
        presenter = listener;
    }

    public void setTitleBar(IActionBar bar) {
        titleBar = bar;
    }

    public void setNetworkErrorLayout(ConstraintLayout layout) {
        setNetworkLayout(layout);
    }

    /** Undo becomes possible or not. */
    @Override
    public void onFlagUpdated(boolean value) {
        if (titleBar != null) {
            titleBar.setBtnEnable(IActionBar.ButtonID.UNDO, value);
        }
    }

    /** Redo becomes possible or not. */
    @Override
    public void onSecondFlagUpdated(boolean value) {
        if (titleBar != null) {
            titleBar.setBtnEnable(IActionBar.ButtonID.REDO, value);
        }
    }

    public void bindNote(NotesData note) {
        showNotesByNotesData(note);
    }

    public NotesData getCurrentNote() {
        return mNotesData;
    }

    /** The note that was open when the user left it, for what the list shows next. */
    public NotesData getLeaveInfo() {
        return mNotesData;
    }

    public boolean isNoteEmpty() {
        return isNotesEmpty();
    }

    public void enterEditing() {
        enterEditMode2();
    }

    public EditController getEditController() {
        return editController;
    }

    /** The editor keeps no read-only flag of its own; null lets the folder decide. */
    public Boolean getReadOnlyFlag() {
        return null;
    }

    public void setHighlightKeyword(String keyword) {
        setHighlightText(keyword == null ? "" : keyword);
    }

    public void highlightKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            setHighlightText(keyword);
            scrollToTop();
        }
    }

    /** Back while editing or dragging stays in the editor; otherwise the activity goes back. */
    public boolean handleBackPressed(boolean finish) {
        return handleBackPressed();
    }

    /** Called as the editor is left for the list: the note is saved and menus close. */
    public void onLeave() {
        forceHideKeyboard();
        dismissMenus();
        saveAndRefresh();
    }

    /** The title bar's picture button: the keyboard and menus close and the picture chooser opens. */
    public void hideKeyboardAndDismissMenu() {
        forceHideKeyboard();
        dismissMenus();
        mActionMenu.showProgress();
    }

    @Override
    protected void performDelete(boolean move2RecycleBin) {
        NotesData note = mNotesData;
        super.performDelete(move2RecycleBin);
        if (note != null && presenter != null) {
            presenter.onTimeChanged(note.getId(), move2RecycleBin);
        }
    }

    public void saveState(Bundle outState) {
        Bundle args = getArguments();
        if (args != null && args.containsKey("edit-state")) {
            outState.putParcelable("edit-state", args.getParcelable("edit-state"));
        }
    }

    public void restoreState(Bundle savedState) {
        restoreEditState(savedState);
    }

    /** Text boom from a point on screen, such as under the title bar button. */
    public void startTextBoomFromPosition(int x, int y, boolean firstTime) {
        showTextBoom(x, y, firstTime);
    }

    public AiDialogs.OnSaveAiContentListener getOnSaveAIContentListener() {
        return onSaveAIContentListener;
    }

    public AiDialogs.OnDeleteAiContentListener getOnDeleteAIContentListener() {
        return onDeleteAIContentListener;
    }

    /**
     * While an AI result is on screen, asks whether to keep it before another operation runs and
     * returns true: the operation then runs from the finish listener. Otherwise returns false.
     */
    public boolean guardAiOperation(Context context, AiDialogs.OnOperationFinishListener finishListener,
            AiDialogs.OnDeleteAiContentListener deleteListener, AiDialogs.OnSaveAiContentListener saveListener,
            String page) {
        if (binding == null || binding.aiResultLayout.getVisibility() != View.VISIBLE) {
            return false;
        }
        AiDialogs.INSTANCE.showSaveAiDialog(context, finishListener, deleteListener, saveListener);
        return true;
    }

    /**
     * From the share dialog's "add to knowledge base": the knowledge-base picker, which adds this
     * note (its id and title) to the base picked there or to a new one.
     */
    @Override
    public void release() {
        Intent intent = new Intent().setClassName(requireContext(), "com.bd.librag.ImportKnbActivity");
        intent.putExtra("import_id", mNotesData.getId());
        intent.putExtra("import_title", mNotesData.getTitle());
        startActivity(intent);
    }

    /**
     * Opens the AI action sheet: free writing opens the editor's AI prompt panel, any other action
     * works on the note's text at once.
     */
    public void startAi(String source) {
        AiEventReporter.INSTANCE.reportClick("ai_titlebar_button", "top_bar", source);
        AiActionSheetKt.showAiActionDialog(this, actionId -> {
            if (AIActionIds.ActionIdGeneral.equals(actionId)) {
                binding.aiInputLayout.getRoot().setVisibility(View.VISIBLE);
                binding.aiInputLayout.inputEdit.requestFocus();
            } else {
                startAiCompose(actionId, "", 0);
            }
            return Unit.INSTANCE;
        });
    }

    public AiInputKeyboardLayoutBinding getAiUserPromptBinding() {
        return binding.aiInputLayout;
    }

    /** The AI panel's prompt field. */
    public EditText getAiPromptInput() {
        return binding.aiInputLayout.inputEdit;
    }

    /** While collected: true when the prompt field gains focus, false when it loses it. */
    public Flow<Boolean> getAiUserPromptFocusChange() {
        return ViewExtensionsKt.focusChanged(binding.aiInputLayout.inputEdit);
    }

    /**
     * Asks the AI server to work on the note's text with the prompt; a signed-out user is sent to
     * sign in first, as for every AI request. Another request on a shown result works on the note
     * as it was before that result.
     */
    private void startAiCompose(String actionId, String prompt, int retry) {
        if (VipInfoManager.INSTANCE.getVipInfo() == null) {
            NavHandler.INSTANCE.openSyncActivity(requireActivity(), true, null);
            return;
        }
        if (noteBeforeAi == null) {
            saveAndRefresh();
            noteBeforeAi = new NotesData(mNotesData);
            // Selected text is sent alone, and its place in the note is where its result goes.
            aiSelectionStart = 0;
            aiSelectionEnd = 0;
            String detail = noteBeforeAi.getDetail() == null ? "" : noteBeforeAi.getDetail();
            if (aiSelectionView != null && aiSelectionView.hasSelection()) {
                String selected = aiSelectionView.getText().subSequence(aiSelectionView.getSelectionStart(),
                        aiSelectionView.getSelectionEnd()).toString();
                int base = detail.indexOf(aiSelectionView.getText().toString());
                int at = base >= 0 ? base + aiSelectionView.getSelectionStart() : detail.indexOf(selected);
                if (at >= 0) {
                    aiSelectionStart = at;
                    aiSelectionEnd = at + selected.length();
                }
            }
        }
        int mode = noteBeforeAi.getFormatMode();
        String detail = noteBeforeAi.getDetail() == null ? "" : noteBeforeAi.getDetail();
        int start = aiSelectionStart;
        int end = aiSelectionEnd;
        SmtNoteContent content = end > 0 ? new SmtNoteContent(detail.substring(start, end), null, TextFormat.Plain)
                : new SmtNoteContent(detail, mode == 1 ? noteBeforeAi.getRtfStyle() : null,
                mode == 1 ? TextFormat.Rich : mode == 2 ? TextFormat.Markdown : TextFormat.Plain);
        binding.aiInputLayout.getRoot().setVisibility(View.GONE);
        forceHideKeyboard();
        aiViewModel().requestAi(new AIComposeParam(actionId, prompt, content,
                mode == 2 ? TextFormat.Markdown : TextFormat.Plain, start, end, retry), aiPause);
    }

    /** Puts an AI result after the note's text (the AI page's "apply to current note") and saves it. */
    public void appendAiResult(NotesData result) {
        if (result == null || mNotesData == null) {
            return;
        }
        saveAndRefresh();
        String detail = mNotesData.getDetail();
        loadNotes(TextUtils.isEmpty(detail) ? result.getDetail() : detail + "\n" + result.getDetail(),
                mNotesData.getFormatMode() == 1 ? mNotesData.getRtfStyle() : null);
        saveAndRefresh();
    }

    /** The AI page's continued text: it goes where the note ends, as appended text does. */
    public void insertAiResult(NotesData result) {
        appendAiResult(result);
    }

    /** Replaces the note text the AI request was made on (its selection) with the AI text. */
    public void replaceSelection(AIComposeParam param, CharSequence text, boolean save) {
        if (mNotesData == null) {
            return;
        }
        saveAndRefresh();
        String detail = mNotesData.getDetail() == null ? "" : mNotesData.getDetail();
        int end = Math.min(param.getSelectionEnd(), detail.length());
        int start = Math.min(param.getSelectionStart(), end);
        loadNotes(detail.substring(0, start) + text + detail.substring(end),
                mNotesData.getFormatMode() == 1 ? mNotesData.getRtfStyle() : null);
        if (save) {
            saveAndRefresh();
        }
    }

    /** Shows the AI state: progress while it writes, the result in the note and its buttons once done. */
    void dispatchAiState(AiState state) {
        if (binding == null) {
            return;
        }
        binding.aiProgressLayout.getRoot().setVisibility(AiStateUtilsKt.isBusy(state) ? View.VISIBLE : View.GONE);
        AIResultLayoutKtKt.bindAiUiState(binding.aiResultLayout, state);
        if (state instanceof AiState.ErrBusiness) {
            // The server's refusals: sign in, membership for more AI uses, or too many requests.
            AiActionHandler.INSTANCE.handleAction(requireActivity(), ((AiState.ErrBusiness) state).getCode(),
                    state.getParam().getActionId());
        }
        NotesData result = state.getNotesData();
        if (noteBeforeAi != null && result != null && !TextUtils.isEmpty(result.getDetail())) {
            // The result takes the selected text's place, or follows the note's own text, as applying
            // it to the current note does.
            String detail = noteBeforeAi.getDetail() == null ? "" : noteBeforeAi.getDetail();
            AIComposeParam param = state.getParam();
            String shown = param.getSelectionEnd() > 0
                    ? detail.substring(0, param.getSelectionStart()) + result.getDetail() + detail.substring(param.getSelectionEnd())
                    : TextUtils.isEmpty(detail) ? result.getDetail() : detail + "\n" + result.getDetail();
            loadNotes(shown, noteBeforeAi.getFormatMode() == 1 ? noteBeforeAi.getRtfStyle() : null);
        }
    }

    private void onAiResultItemClick(int id) {
        AIComposeParam param = aiViewModel().getState().getValue().getParam();
        if (id == R.id.apply_layout) {
            onSaveAIContentListener.onSaveAIContent(null);
        } else if (id == R.id.cancel_layout) {
            AiDialogs.INSTANCE.showDeleteAiContentDialog(mContext,
                    (dialog, which) -> onDeleteAIContentListener.onDeleteAIContent(null));
        } else if (id == R.id.rewrite_layout) {
            startAiCompose(param.getActionId(), param.getUserPrompt(), param.getRetry() + 1);
        } else if (id == R.id.modify_layout) {
            binding.aiInputLayout.inputEdit.setText(param.getUserPrompt());
            binding.aiInputLayout.getRoot().setVisibility(View.VISIBLE);
            binding.aiInputLayout.inputEdit.requestFocus();
        }
    }
}
