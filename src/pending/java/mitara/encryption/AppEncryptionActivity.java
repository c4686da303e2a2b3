/*
 * Drives a four-digit PIN screen whose mode comes from an integer intent extra: 1 checks the
 * stored PIN, 2 sets a new one, 3 changes it and 4 removes it. Digits from the on-screen keypad
 * fill mPasswordEntry. Once four are present, afterTextChanged posts handleNext, which moves
 * mState through PASSWORD_STATES. On reaching Finish, handleNext checks or saves the PIN through
 * LockUtil and schedules finish(). A wrong entry calls showError, which queues message 0 on
 * mHandler to reset the header and field after ERROR_MESSAGE_TIMEOUT. finish() rolls back a
 * half-done set or change and plays the exit transition.
 */
package mitara.encryption;

import android.app.Activity;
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

import mitara.widget.R;

public class AppEncryptionActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {
    private static final String EXTRA_SMARTISAN_ANIM_RESOURCE_ID = "mitara.intent.extra.ANIM_RESOURCE_ID";
    private static final String EXTRA_OPERATION_TYPE = "smartisan.operation.type";
    /**
     * True from showError until mHandler resets the screen; the next keypad press cancels the wait
     * and resets at once.
     */
    private boolean mShowError = false;
    private TextView mPasswordEntry;
    private Button mForgetPswBtn;
    /**
     * Stored hash read in onCreate; restorePreviousPassword writes it back unchanged if a change
     * is abandoned.
     */
    private String mSavedPassword = null;
    /**
     * First entry in a set or change flow, compared with the confirmation entry.
     */
    private String mSettingPassword = null;
    private LinearLayout mKeyboardView;
    /**
     * Start checks the PIN. SetFirst/SetConfirm and ChangeSet/ChangeConfirm each take a new PIN
     * twice. ChangeCurrent and Disable verify the current one. Finish is a passing state that
     * handleNext uses to trigger the final check. Invalid remains when the operation extra is
     * missing or not 1 to 4.
     */
    public enum PASSWORD_STATES {
        Invalid,
        Start,
        SetFirst,
        SetConfirm,
        Disable,
        ChangeCurrent,
        ChangeSet,
        ChangeConfirm,
        Finish
    };
    private HomeWatcherReceiver mHomeKeyReceiver = null;
    private Button mBtn0;
    private Button mBtn1;
    private Button mBtn2;
    private Button mBtn3;
    private Button mBtn4;
    private Button mBtn5;
    private Button mBtn6;
    private Button mBtn7;
    private Button mBtn8;
    private Button mBtn9;
    private static final int EASY_PASSWORD_LENGTH = 4;

    /**
     * Same what value as the message showError sends, so hasMessages(REFRESH_EDITTEXT) tells
     * whether an error reset is pending.
     */
    private static final int REFRESH_EDITTEXT = 0;
    private final ImageView[] dots = new ImageView[EASY_PASSWORD_LENGTH];
    private static final long ERROR_MESSAGE_TIMEOUT = 800;
    private int[] mAnims;
    private PASSWORD_STATES mState = PASSWORD_STATES.Invalid;
    private TextView mTitleText;
    private TextView mHeaderText;
    /**
     * Only message 0 from showError arrives here, and onClick also calls handleMessage directly to
     * reset early. This handler also runs the delayed handleNext and finish runnables, so clearing
     * it in onDestroy cancels them.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mShowError = false;
            mPasswordEntry.setText("");
            int color = getResources().getColor(R.color.sm_password_tip);
            mHeaderText.setTextColor(color);
            updateHeaderText();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden; digits come from the layout's own keypad buttons.
        setContentView(R.layout.confirm_lock_password_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mHeaderText = (TextView)findViewById(R.id.password_header);
        mTitleText = (TextView)findViewById(R.id.password_titlebar_title);
        // Must follow the header and title lookups, since it writes text into them.
        initViewStatus();
        handleAnims();
        // The PIN-check screen shows no title bar and so no cancel button.
        if(mState == PASSWORD_STATES.Start) {
            LinearLayout titleBar = (LinearLayout) findViewById(R.id.password_titlebar);
            titleBar.setVisibility(View.GONE);
        }

        mKeyboardView = (LinearLayout) findViewById(R.id.password_keyboard);
        mKeyboardView.requestFocus();
        mKeyboardView.setVisibility(View.VISIBLE);

        mPasswordEntry = (TextView) findViewById(R.id.password_entry);
        mPasswordEntry.setOnEditorActionListener(this);
        // Caps the entry at four digits, so presses after the fourth are dropped.
        mPasswordEntry.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(4)
        });
        // Consuming every touch stops the field from being tapped into focus or edited directly.
        mPasswordEntry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event){
                return true;
            }
        });
        mPasswordEntry.setKeyListener(DigitsKeyListener.getInstance());
        mPasswordEntry.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mPasswordEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                final String entry = mPasswordEntry.getText().toString();
                int strLength = entry.length();
                updateInputArea(strLength, true);
                // handleNext runs 100 ms later, so the fourth filled dot is visible before
                // handleNext clears or keeps the field.
                if (strLength == EASY_PASSWORD_LENGTH) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleNext();
                        }
                    }, 100);
                }
            }
        });

        View pinDelete = findViewById(R.id.password_pin_del);
        pinDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // Deleting is ignored while an error reset is pending, since that reset empties
                // the field anyway.
                if (mHandler.hasMessages(REFRESH_EDITTEXT)) {
                    return;
                }
                String entry = mPasswordEntry.getText().toString();
                if(entry.length() > 0) {
                    String str = entry.substring(0,entry.length()-1);
                    mPasswordEntry.setText(str);
                }
            }
        });

        mForgetPswBtn = (Button)findViewById(R.id.forget_password);
        mForgetPswBtn.setOnClickListener(this);
        mBtn1 = (Button)findViewById(R.id.easy_password_keyboard_1);
        mBtn2 = (Button)findViewById(R.id.easy_password_keyboard_2);
        mBtn3 = (Button)findViewById(R.id.easy_password_keyboard_3);
        mBtn4 = (Button)findViewById(R.id.easy_password_keyboard_4);
        mBtn5 = (Button)findViewById(R.id.easy_password_keyboard_5);
        mBtn6 = (Button)findViewById(R.id.easy_password_keyboard_6);
        mBtn7 = (Button)findViewById(R.id.easy_password_keyboard_7);
        mBtn8 = (Button)findViewById(R.id.easy_password_keyboard_8);
        mBtn9 = (Button)findViewById(R.id.easy_password_keyboard_9);
        mBtn0 = (Button)findViewById(R.id.easy_password_keyboard_0);
        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);
        mBtn5.setOnClickListener(this);
        mBtn6.setOnClickListener(this);
        mBtn7.setOnClickListener(this);
        mBtn8.setOnClickListener(this);
        mBtn9.setOnClickListener(this);
        mBtn0.setOnClickListener(this);
        dots[0] = (ImageView)findViewById(R.id.easy_password_no_1);
        dots[1] = (ImageView)findViewById(R.id.easy_password_no_2);
        dots[2] = (ImageView)findViewById(R.id.easy_password_no_3);
        dots[3] = (ImageView)findViewById(R.id.easy_password_no_4);

        TextView cancelView = (TextView)findViewById(R.id.password_titlebar_back);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This hash is what an abandoned change writes back.
        mSavedPassword = LockUtil.getEncryptedPassword(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only replaces the stored intent; the mode and animations read in onCreate stay as they
        // were.
        setIntent(intent);
    }

    private void initViewStatus() {
        // A missing extra gives 0, which skips the block and leaves mState at Invalid with the
        // layout's default texts.
        int operType = getIntent().getIntExtra(EXTRA_OPERATION_TYPE, 0);
        if (operType > 0) {
            String title = null;
            String headerText = null;
            switch (operType) {
                case 1:
                    headerText = getResources().getString(R.string.start_enter_password);
                    mState = PASSWORD_STATES.Start;
                    break;
                case 2:
                    title = getResources().getString(R.string.set_password_title);
                    headerText = getResources().getString(R.string.set_password);
                    mState = PASSWORD_STATES.SetFirst;
                    break;
                case 3:
                    title = getResources().getString(R.string.enter_current_password_title);
                    headerText = getResources().getString(R.string.current_password);
                    mState = PASSWORD_STATES.ChangeCurrent;
                    break;
                case 4:
                    title = getResources().getString(R.string.enter_current_password_title);
                    headerText = getResources().getString(R.string.current_password);
                    mState = PASSWORD_STATES.Disable;
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(title)) {
                mTitleText.setText(title);
            }
            if (!TextUtils.isEmpty(headerText)) {
                mHeaderText.setText(headerText);
            }
        }
    }

    private void handleAnims() {
        try {
            // Holds the enter and exit animation resources used by finish(); if the parcel can't
            // be read, the field is left null and finish() uses its defaults.
            mAnims = getIntent().getIntArrayExtra(EXTRA_SMARTISAN_ANIM_RESOURCE_ID);
        } catch (BadParcelableException e) {
            mAnims = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The Home-key receiver is active only while the screen is in the foreground, paired with
        // the unregister in onPause.
        registerHomeKeyReceiver();
        mKeyboardView.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterHomeKeyReceiver();
        mKeyboardView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // On the PIN-check screen, Back opens the home screen instead of finishing, so the app
        // behind stays covered.
        if (mState == PASSWORD_STATES.Start) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            super.onBackPressed();
        }
    }

    private void registerHomeKeyReceiver() {
        // One receiver instance is reused across resume cycles.
        if (mHomeKeyReceiver == null) {
            mHomeKeyReceiver = new HomeWatcherReceiver();
        }
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver() {
        if (mHomeKeyReceiver != null) {
            unregisterReceiver(mHomeKeyReceiver);
        }
    }

    public class HomeWatcherReceiver extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Only an ACTION_CLOSE_SYSTEM_DIALOGS broadcast whose reason extra is "homekey"
                // closes the screen, and only in Start; other modes ignore it.
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) && mState == PASSWORD_STATES.Start) {
                    finish();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs whenever finish() is called: by cancel, by Back outside Start, by the Home receiver
        // or by delayFinish. After a successful check or save, mState is Finish, so nothing is
        // rolled back.
        restorePreviousPassword();
        // Needs at least two entries: index 0 is the enter animation and index 1 the exit
        // animation.
        if (mAnims != null && mAnims.length > 1) {
            overridePendingTransition(mAnims[0], mAnims[1]);
        } else {
            overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending handleNext, finish and error-reset callbacks so none of them run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void handleNext() {
        boolean isClearPwd = false;
        // Kept so that a failed final check can return to the step the user was on.
        final PASSWORD_STATES preStatus = mState;
        String pwd = mPasswordEntry.getText().toString();
        String title = null;
        String headerText = null;
        switch (mState) {
            // Start, SetConfirm, ChangeConfirm and Disable all move to Finish, and their checks
            // run after the switch.
            case Start:
                mState = PASSWORD_STATES.Finish;
                break;
            case SetFirst:
                mSettingPassword = pwd;
                restoreInputArea();
                headerText = getResources().getString(R.string.confirm_password);
                mState = PASSWORD_STATES.SetConfirm;
                break;
            case SetConfirm:
                mState = PASSWORD_STATES.Finish;
                break;
            case ChangeCurrent:
                // Checked here rather than at Finish. A wrong current PIN keeps ChangeCurrent, and
                // a right one moves on without leaving the screen.
                boolean same = LockUtil.checkPassword(this, pwd);
                if(!same) {
                    showError(R.string.incorrect_password);
                } else {
                    restoreInputArea();
                    title = getResources().getString(R.string.enter_new_password_title);
                    headerText = getResources().getString(R.string.new_password);
                    mState = PASSWORD_STATES.ChangeSet;
                }
                break;
            case ChangeSet:
                mSettingPassword = pwd;
                restoreInputArea();
                headerText = getResources().getString(R.string.confirm_password);
                mState = PASSWORD_STATES.ChangeConfirm;
                break;
            case ChangeConfirm:
                mState = PASSWORD_STATES.Finish;
                break;
            case Disable:
                isClearPwd = true;
                mState = PASSWORD_STATES.Finish;
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(title)) {
            mTitleText.setText(title);
        }

        if (!TextUtils.isEmpty(headerText)) {
            mHeaderText.setText(headerText);
        }

        boolean clearDot = true;
        // Example: in SetFirst the user enters 1234, which becomes mSettingPassword. Entering 1234
        // again in SetConfirm reaches here, matches and is saved hashed. Entering 5678 instead
        // restores SetConfirm and shows the error, so the user retries only the confirmation.
        if (mState == PASSWORD_STATES.Finish) {
            if (preStatus == PASSWORD_STATES.SetConfirm || preStatus == PASSWORD_STATES.ChangeConfirm) {
                if (mSettingPassword.equals(pwd)) {
                    LockUtil.saveAppLockPassword(this, pwd);
                    delayFinish();
                    clearDot = false;
                } else {
                    mState = preStatus;
                    showError(R.string.incorrect_password);
                }
            } else {
                // Start and Disable compare the entry with the stored hash. Disable then stores
                // "", which LockUtil treats as unlocked.
                if (LockUtil.checkPassword(this, pwd)) {
                    if (isClearPwd) {
                        LockUtil.setAppPassword(this, "");
                    }
                    delayFinish();
                    // On success the field keeps its four digits, so the dots stay full until the
                    // delayed finish.
                    clearDot = false;
                } else {
                    mState = preStatus;
                    showError(R.string.incorrect_password);
                }
            }
        }

        // Every path except a successful finish empties the field, which through afterTextChanged
        // empties the dots for the next entry.
        if (clearDot) {
            mPasswordEntry.setText("");
        }
    }

    private void delayFinish() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }

    /**
     * True for every mode except the PIN check.
     */
    public boolean isNeedStart() {
        return this.mState != PASSWORD_STATES.Start;
    }

    @Override
    public void onClick(View v) {
        // A key press during the error display cancels the queued reset and runs it now, so the
        // new digit goes into a cleared field.
        if (mShowError) {
            mHandler.removeMessages(REFRESH_EDITTEXT);
            mHandler.handleMessage(Message.obtain());
            mShowError = false;
        }
        Editable editable = mPasswordEntry.getEditableText();
        // Appending through the Editable applies the length filter and fires the text watcher, as
        // typing would.
        if (v == mBtn1) {
            editable.append("1");
        } else if (v == mBtn2) {
            editable.append("2");
        } else if (v == mBtn3) {
            editable.append("3");
        } else if (v == mBtn4) {
            editable.append("4");
        } else if (v == mBtn5) {
            editable.append("5");
        } else if (v == mBtn6) {
            editable.append("6");
        } else if (v == mBtn7) {
            editable.append("7");
        } else if (v == mBtn8) {
            editable.append("8");
        } else if (v == mBtn9) {
            editable.append("9");
        } else if (v == mBtn0) {
            editable.append("0");
        }
    }

    private void restorePreviousPassword() {
        // SetConfirm here means the set flow was left before confirming, so the stored value is
        // set to "". ChangeConfirm writes back the hash read in onCreate through setAppPassword,
        // so it is not hashed a second time.
        switch (mState) {
            case SetConfirm:
                LockUtil.setAppPassword(this, "");
                break;
            case ChangeConfirm:
                if (!TextUtils.isEmpty(mSavedPassword)) {
                    LockUtil.setAppPassword(this, mSavedPassword);
                }
                break;
            default:
                break;
        }
    }

    private void showError(int msg) {
        mShowError = true;
        // -1 with isRight false fills every dot.
        updateInputArea(-1, false);
        int color = getResources().getColor(R.color.sm_password_tip_wrong);
        mHeaderText.setTextColor(color);
        mHeaderText.setText(msg);
        // Message 0 equals REFRESH_EDITTEXT; after 800 ms, mHandler resets the colour, field and
        // header.
        mHandler.sendEmptyMessageDelayed(0, ERROR_MESSAGE_TIMEOUT);
    }

    /**
     * Puts back the prompt for the current step after an error; Invalid and Finish leave the
     * header as it is.
     */
    private void updateHeaderText() {
        String headerText = null;
        switch (mState) {
            case Start:
                headerText = getResources().getString(R.string.start_enter_password);
                break;
            case SetFirst:
                headerText = getResources().getString(R.string.set_password);
                break;
            case SetConfirm:
                headerText = getResources().getString(R.string.confirm_password);
                break;
            case ChangeCurrent:
                headerText = getResources().getString(R.string.current_password);
                break;
            case ChangeSet:
                headerText = getResources().getString(R.string.new_password);
                break;
            case ChangeConfirm:
                headerText = getResources().getString(R.string.confirm_password);
                break;
            case Disable:
                headerText = getResources().getString(R.string.current_password);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(headerText)) {
            mHeaderText.setText(headerText);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL also covers the Enter key of a hardware keyboard, so these actions submit
        // whatever has been typed, even fewer than four digits.
        if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT) {
            handleNext();
            return true;
        }
        return false;
    }

    private void updateInputArea(int count, boolean isRight) {
        // Example: count 2 fills dots 0 and 1 and empties dots 2 and 3.
        if (isRight) {
            for (int i = 0; i < dots.length; i++) {
                if (i < count) {
                    dots[i].setImageResource(R.drawable.easy_password_dot_full);
                } else {
                    dots[i].setImageResource(R.drawable.easy_password_dot_empty);
                }
                dots[i].invalidate();
            }
        } else {
            for (int i = 0; i < dots.length; i++) {
                dots[i].setImageResource(R.drawable.easy_password_dot_full);
            }
        }
    }

    /**
     * Empties all four dots when a step moves on to a fresh entry.
     */
    private void restoreInputArea() {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setImageResource(R.drawable.easy_password_dot_empty);
            dots[i].invalidate();
        }
    }
}
