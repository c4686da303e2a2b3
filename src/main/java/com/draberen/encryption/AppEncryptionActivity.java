/*
 * Shows a four-digit keypad screen that either unlocks the app or sets, changes or turns off its
 * password, as chosen by the smartisan.operation.type extra. setupByOperationType picks the
 * starting EncryptionState. Each keypad digit is appended to a length-limited input, and a fourth
 * digit runs processInput after 100 ms. processInput moves the state along, checks or saves
 * through LockUtil, then either clears the input for the next step or finishes. A wrong entry
 * shows an error for 800 ms before the shared handler clears the input and restores the prompt.
 * finish() writes back a password value that depends on where the flow stopped.
 */
package com.draberen.encryption;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draberen.notes.SettingStatusBarActivity;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.widget.NotesButton;

import me.jessyan.autosize.internal.CancelAdapt;


/**
 * CancelAdapt is the AndroidAutoSize marker that leaves this screen out of its density adaptation.
 */
public class AppEncryptionActivity extends SettingStatusBarActivity implements View.OnClickListener, TextView.OnEditorActionListener, CancelAdapt {
    /**
     * These are the enter and exit animations for finish(). They are used only when at least two
     * ids are present.
     */
    private int[] animResIds;
    private TextView passwordInput;
    private TextView promptView;
    /**
     * This is true from showWrongPassword until the handler's reset runs. While it is true, a
     * keypad tap forces that reset first.
     */
    private boolean isShowingError = false;
    /**
     * This holds the value of LockUtil.getEncryptedPassword read in onCreate. finish() writes it
     * back if the flow stops while confirming a changed password.
     */
    private String originalPassword = null;
    /**
     * This is the first of the two entries when setting a new password, and the confirm step
     * compares the second entry with it.
     */
    private String firstInput = null;
    private HomeWatcherReceiver homeWatcher = null;
    private TextView subPromptView;
    private LinearLayout inputContainer;
    private Button clearButton;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Button button8;
    private Button button9;
    private Button button0;
    /**
     * There is one dot per digit, matching the input's LengthFilter of 4.
     */
    private final ImageView[] pinDots = new ImageView[4];
    /**
     * The state stays Invalid when the operation type is not 1 to 4, and then processInput only
     * clears the input.
     */
    private EncryptionState currentState = EncryptionState.Invalid;
    /**
     * This handler runs the error reset that showWrongPassword sends as message 0, as well as the
     * Runnables this activity posts with a delay. onDestroy drops all of them.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Clearing the input redraws the dots through the TextWatcher, and with a count of 0
            // all four show the unfilled drawable.
            isShowingError = false;
            passwordInput.setText("");

            int color = getResources().getColor(smartisan.widget.R.color.sm_password_tip);
            SkinManager.getSharedInstance().setTextColor(promptView, color);
            updatePrompt();
        }
    };

    /**
     * Start unlocks. SetFirst and SetConfirm set a password, Disable turns it off after a check,
     * and the three Change states replace it. Finish marks a completed step inside processInput
     * and stays set only when the screen is closing.
     */
    public enum EncryptionState {
        Invalid,
        Start,
        SetFirst,
        SetConfirm,
        Disable,
        ChangeCurrent,
        ChangeSet,
        ChangeConfirm,
        Finish
    }

    public class HomeWatcherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a home-key close during unlock clears the typed digits. Other reasons and
            // states are ignored.
            if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS") && "homekey".equals(intent.getStringExtra("reason")) && currentState == EncryptionState.Start) {
                passwordInput.setText("");
            }
        }
    }

    private void finishDelayed() {
        // The 100 ms delay leaves the filled dots on screen briefly before finish runs.
        handler.postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 100);
    }

    private void loadAnimResIds() {
        try {
            // A malformed parcel in the extras is treated like a missing extra, so finish() uses
            // its default transition.
            animResIds = getIntent().getIntArrayExtra("mitara.intent.extra.ANIM_RESOURCE_ID");
        } catch (BadParcelableException e) {
            animResIds = null;
        }
    }

    private void processInput() {
        // oldState is kept so that a failed final check can return to the step it came from.
        EncryptionState oldState = currentState;
        String inputstr = passwordInput.getText().toString();
        boolean needClearPw = false;
        String subPromptText = null;
        String promptText = null;
        switch (currentState) {
            // Start, SetConfirm, ChangeConfirm and Disable all move to Finish here, and their
            // check or save happens in the Finish block below.
            case Start:
                currentState = EncryptionState.Finish;
                break;
            case SetFirst:
                firstInput = inputstr;
                resetPinDots();
                promptText = getResources().getString(R.string.input_password_confirm);
                currentState = EncryptionState.SetConfirm;
                break;
            case SetConfirm:
                currentState = EncryptionState.Finish;
                break;
            case Disable:
                currentState = EncryptionState.Finish;
                needClearPw = true;
                break;
            case ChangeCurrent:
                // A wrong current password stays in ChangeCurrent, and the input is cleared at the
                // end of this method.
                if (!LockUtil.checkPassword(this, inputstr)) {
                    showWrongPassword(smartisan.widget.R.string.incorrect_password);
                    break;
                }

                resetPinDots();
                subPromptText = getResources().getString(R.string.input_new_password);
                promptText = getResources().getString(R.string.input_password_change_message);
                currentState = EncryptionState.ChangeSet;
                break;
            case ChangeConfirm:
                currentState = EncryptionState.Finish;
                break;
            case ChangeSet:
                firstInput = inputstr;
                resetPinDots();
                promptText = getResources().getString(R.string.input_password_confirm);
                currentState = EncryptionState.ChangeConfirm;
                break;
        }
        if (!TextUtils.isEmpty(subPromptText)) {
            subPromptView.setText(subPromptText);
        }
        if (!TextUtils.isEmpty(promptText)) {
            promptView.setText(promptText);
        }

        if (currentState == EncryptionState.Finish) {
            // The confirm steps compare with firstInput. For example, 1234 then 1234 saves and
            // closes. 1234 then 1235 returns to the confirm step with an error and keeps 1234 as
            // the first entry, so only the confirmation is retyped.
            if (oldState == EncryptionState.SetConfirm || oldState == EncryptionState.ChangeConfirm) {
                if (firstInput.equals(inputstr)) {
                    LockUtil.saveAppLockPassword(this, inputstr);
                    finishDelayed();
                    return;
                }

                currentState = oldState;
                showWrongPassword(smartisan.widget.R.string.incorrect_password);
            } else if (LockUtil.checkPassword(this, inputstr)) {
                if (needClearPw) {
                    LockUtil.setAppPassword(this, "");
                }
                finishDelayed();
                return;
            } else {
                currentState = oldState;
                showWrongPassword(smartisan.widget.R.string.incorrect_password);
            }
        }

        // This is reached after every step that does not close the screen. Returning early above
        // leaves the dots filled until the delayed finish.
        passwordInput.setText("");
    }

    /** Opened from the settings to set, change or turn off the password, not to unlock the app. */
    public boolean isSettingMode() {
        return getIntent().getIntExtra("smartisan.operation.type", 0) != 1;
    }

    private void setupByOperationType() {
        String prompt = null;
        String subPrompt = null;
        // Types 1 to 4 start unlock, set, change and disable. Any other value leaves the state
        // Invalid and the layout's prompts unchanged.
        switch (getIntent().getIntExtra("smartisan.operation.type", 0)) {
            case 1:
                prompt = getResources().getString(R.string.open_encypted_view);
                currentState = EncryptionState.Start;
                break;
            case 2:
                subPrompt = getResources().getString(R.string.input_encypted_hint);
                prompt = getResources().getString(R.string.input_password);
                currentState = EncryptionState.SetFirst;
                break;
            case 3:
                subPrompt = getResources().getString(R.string.enter_current_password);
                prompt = getResources().getString(R.string.input_current_password);
                currentState = EncryptionState.ChangeCurrent;
                break;
            case 4:
                subPrompt = getResources().getString(R.string.enter_current_password);
                prompt = getResources().getString(R.string.input_current_password);
                currentState = EncryptionState.Disable;
                break;
        }

        if (!TextUtils.isEmpty(subPrompt)) {
            this.subPromptView.setText(subPrompt);
        }

        if (!TextUtils.isEmpty(prompt)) {
            this.promptView.setText(prompt);
        }
    }

    private void onCancel(View v) {
        finish();
    }

    private void registerHomeReceiver() {
        if (homeWatcher == null) {
            homeWatcher = new HomeWatcherReceiver();
        }
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(homeWatcher, filter);
    }

    /**
     * Draws all four dots unfilled when a step moves on to its next entry.
     */
    private void resetPinDots() {
        for (int i = 0; i < this.pinDots.length; i++) {
            SkinManager.getSharedInstance().setSrc(this.pinDots[i], R.drawable.sm_password_confirm_dot_confirm);
            this.pinDots[i].invalidate();
        }
    }

    private void commitPassword() {
        // This runs from finish(). Closing while confirming a new password writes an empty
        // password. Closing while confirming a change writes back originalPassword when it is not
        // empty. A successful save leaves the state at Finish, so nothing is written then.
        switch (currentState) {
            case SetConfirm:
                LockUtil.setAppPassword(this, "");
                break;
            case ChangeConfirm:
                if (!TextUtils.isEmpty(originalPassword)) {
                    LockUtil.setAppPassword(this, originalPassword);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills every dot, shows the message in the error colour and schedules the handler's reset for
     * 800 ms later.
     */
    private void showWrongPassword(int strid) {
        isShowingError = true;
        updatePinDots(-1, false);
        SkinManager.getSharedInstance().setTextColor(promptView, smartisan.widget.R.color.sm_password_tip_wrong);
        promptView.setText(strid);
        handler.sendEmptyMessageDelayed(0, 800);
    }

    /**
     * Restores the prompt for the current step after an error. Invalid and Finish leave the text
     * as it is.
     */
    private void updatePrompt() {
        String message = null;
        switch (currentState) {
            case Start:
                message = getResources().getString(R.string.open_encypted_view);
                break;
            case SetFirst:
                message = getResources().getString(R.string.input_password);
                break;
            case SetConfirm:
                message = getResources().getString(R.string.input_password_confirm);
                break;
            case Disable:
                message = getResources().getString(R.string.input_current_password);
                break;
            case ChangeCurrent:
                message = getResources().getString(R.string.input_current_password);
                break;
            case ChangeSet:
                message = getResources().getString(R.string.input_password_change_message);
                break;
            case ChangeConfirm:
                message = getResources().getString(R.string.input_password_confirm);
                break;
        }

        if (!TextUtils.isEmpty(message)) {
            promptView.setText(message);
        }
    }

    private void unregisterHomeReceiver() {
        if (homeWatcher != null) {
            unregisterReceiver(homeWatcher);
        }
    }

    /**
     * With highlight, the first count dots are filled and the rest are unfilled. For example,
     * count 2 fills dots 0 and 1 and empties 2 and 3. Without highlight every dot is filled and
     * count is ignored.
     */
    private void updatePinDots(int count, boolean highlight) {
        int i;
        if (highlight) {
            for (i = 0; i < this.pinDots.length; i++) {
                if (i < count) {
                    SkinManager.getSharedInstance().setSrc(this.pinDots[i], R.drawable.sm_password_confirm_dot_selected);
                } else {
                    SkinManager.getSharedInstance().setSrc(this.pinDots[i], R.drawable.sm_password_confirm_dot_confirm);
                }
                this.pinDots[i].invalidate();
            }
        } else {
            for (i = 0; i < this.pinDots.length; i++) {
                SkinManager.getSharedInstance().setSrc(this.pinDots[i], R.drawable.sm_password_confirm_dot_selected);
            }
        }
    }

    public boolean isInputStarted() {
        if (currentState == EncryptionState.Start) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void finish() {
        // super.finish() runs first, then commitPassword, then the transition, which uses
        // animResIds[0] for entering and [1] for exiting when both exist.
        super.finish();
        commitPassword();
        if (this.animResIds == null || this.animResIds.length <= 1) {
            overridePendingTransition(R.anim.fake_anim, smartisan.widget.R.anim.slide_down_out);
        } else {
            overridePendingTransition(this.animResIds[0], this.animResIds[1]);
        }
    }

    @Override
    public void onBackPressed() {
        // During unlock, back goes to the home screen without finishing this activity and clears
        // the digits.
        if (currentState == EncryptionState.Start) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            passwordInput.setText("");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The pending reset is cancelled and run at once, so the tapped digit starts a fresh entry
        // instead of being wiped 800 ms later.
        if (isShowingError) {
            handler.removeMessages(0);
            handler.handleMessage(Message.obtain());
            isShowingError = false;
        }

        Editable input = passwordInput.getEditableText();
        // clearButton also arrives here. It appends nothing but still ends an error display.
        if (v == button1) {
            input.append("1");
        } else if (v == button2) {
            input.append("2");
        } else if (v == button3) {
            input.append("3");
        } else if (v == button4) {
            input.append("4");
        } else if (v == button5) {
            input.append("5");
        } else if (v == button6) {
            input.append("6");
        } else if (v == button7) {
            input.append("7");
        } else if (v == button8) {
            input.append("8");
        } else if (v == button9) {
            input.append("9");
        } else if (v == button0) {
            input.append("0");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_encryption);
        // Digits come only from the on-screen keypad.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        promptView = findViewById(R.id.prompt);
        subPromptView = findViewById(R.id.sub_prompt);

        // This call must follow the two findViewById calls above because it writes the prompts. It
        // must also precede the check below that reads currentState.
        setupByOperationType();

        // 根据动画id来决定过场动画
        loadAnimResIds();

        if (currentState == EncryptionState.Start) {
            // The unlock step hides the block of confirm buttons.
            findViewById(R.id.confirm_btns).setVisibility(View.GONE);
        }

        this.inputContainer = findViewById(R.id.input_container);
        this.inputContainer.requestFocus();
        this.inputContainer.setVisibility(View.VISIBLE);
        this.passwordInput = findViewById(R.id.input);
        this.passwordInput.setOnEditorActionListener(this);
        // Caps the input at four characters, matching the four dots and the length check in the
        // TextWatcher.
        this.passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // Touches on the input are consumed, so tapping it does nothing and digits arrive only
        // from the keypad buttons.
        this.passwordInput.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v , MotionEvent event){
                return true;
            }
        });
        this.passwordInput.setKeyListener(DigitsKeyListener.getInstance());
        // A numeric password input type, so digits are masked.
        this.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        this.passwordInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // This runs on every change, including the clears done elsewhere, so the dots
                // always track the current length.
                int charCount = passwordInput.getText().toString().length();
                updatePinDots(charCount, true);
                if (charCount == 4) {
                    // The delay lets the fourth dot be drawn first. processInput then reads the
                    // text as it is at that moment.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            processInput();
                        }
                    }, 100);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        findViewById(R.id.backspace).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Backspace does nothing while handler.hasMessages(0) reports a pending message,
                // such as the 800 ms error reset.
                if (!handler.hasMessages(0)) {
                    String input = passwordInput.getText().toString();
                    if (input.length() > 0) {
                        passwordInput.setText(input.substring(0, input.length() - 1));
                    }
                }
            }
        });
        this.clearButton = findViewById(R.id.btn_clear);
        this.clearButton.setOnClickListener(this);
        this.button1 = findViewById(R.id.ep_btn_1);
        this.button2 = findViewById(R.id.ep_btn_2);
        this.button3 = findViewById(R.id.ep_btn_3);
        this.button4 = findViewById(R.id.ep_btn_4);
        this.button5 = findViewById(R.id.ep_btn_5);
        this.button6 = findViewById(R.id.ep_btn_6);
        this.button7 = findViewById(R.id.ep_btn_7);
        this.button8 = findViewById(R.id.ep_btn_8);
        this.button9 = findViewById(R.id.ep_btn_9);
        this.button0 = findViewById(R.id.ep_btn_0);
        this.button1.setOnClickListener(this);
        this.button2.setOnClickListener(this);
        this.button3.setOnClickListener(this);
        this.button4.setOnClickListener(this);
        this.button5.setOnClickListener(this);
        this.button6.setOnClickListener(this);
        this.button7.setOnClickListener(this);
        this.button8.setOnClickListener(this);
        this.button9.setOnClickListener(this);
        this.button0.setOnClickListener(this);

        this.pinDots[0] = findViewById(R.id.encrypt_hint_0);
        this.pinDots[1] = findViewById(R.id.encrypt_hint_1);
        this.pinDots[2] = findViewById(R.id.encrypt_hint_2);
        this.pinDots[3] = findViewById(R.id.encrypt_hint_3);

        NotesButton notesButton = findViewById(R.id.tb_left_btn);
        SkinManager.getSharedInstance().setSrc(notesButton.getImageView(), com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        findViewById(R.id.tb_left_btn).setOnClickListener(view -> onCancel(view));

        originalPassword = LockUtil.getEncryptedPassword(this);
    }

    @Override
    public void onDestroy() {
        // Drops the pending error reset, the delayed processInput and the delayed finish so that
        // none of them runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL also comes from the Enter key. Each submits the input whatever its length.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            processInput();
            return true;
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only the stored intent changes. setupByOperationType is not run again, so the current
        // step stays, while isSettingMode reads the new extras.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The home-key receiver is registered in onResume and unregistered here, so it listens
        // only while the screen is in the foreground.
        unregisterHomeReceiver();
        this.inputContainer.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerHomeReceiver();
        this.inputContainer.requestFocus();
    }

    @Override
    public boolean shouldCheckMustPermission() {
        // Answers false to the base activity's must-permission query.
        return false;
    }
}
