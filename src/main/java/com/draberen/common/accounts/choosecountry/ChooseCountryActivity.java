/*
 * Shows a sorted, sectioned list of countries built from a string-array resource, lets the user
 * search it, and finishes with the chosen item as the result. initViews fills and sorts the list,
 * marks where each letter section starts, and hands the list to CountryAdapter on the
 * pinned-header list, while the letter bar jumps to the first row of a touched letter. Tapping the
 * search field runs enterSearch, which slides the screen up by the title bar's height and narrows
 * the edit box; each text change starts a SearchTask that filters in the background and swaps in a
 * fresh result adapter. exitSearch reverses the animation, and returnResult puts the picked item,
 * or null on back, under "country" and finishes. The shared `searching` flag decides whether back
 * leaves search or the whole screen.
 */
package com.draberen.common.accounts.choosecountry;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberen.common.sync.R;
import com.mitara.notes.widget.NotesButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.DebugLog;
import unnamed.SearchResultAdapter;
import unnamed.SectionListItem;

public class ChooseCountryActivity extends Activity implements CancelAdapt {
    private PinnedHeaderListView sectionListView;
    private ListView searchListView;
    private CountryAdapter adapter;
    private SectionListItem selectedCountry;
    private RelativeLayout conversationScreen;
    private View chooseCountryView;
    /**
     * Every item from the resource in sorted order; each item's mPositionForListView equals its
     * index here, and this same list object is held by CountryAdapter.
     */
    private List<SectionListItem> countries = new ArrayList<SectionListItem>();
    /**
     * Display width in pixels, used as the full width of the search edit layout in both search
     * animations.
     */
    private int screenWidth;
    private LetterListView letterBar;
    private LinearLayout searchBarEditLayout;
    private RelativeLayout sectionLayout;
    private TextView clearText;
    private EditText searchKey;
    private TextView cancelSearch;

    private ImageView listBackground;

    private ImageView titleShadow;
    private ImageView searchBarShadow;

    private NotesButton backButton;
    private TextView titleView;
    private Button cancelButton;
    /**
     * Created once in initAnimator and reused; its animators and listener are attached only on the
     * first enterSearch.
     */
    private AnimatorSet searchAnimatorSet;
    /**
     * True from enterSearch until exitSearch or an item click; enterSearch returns early while it
     * is set, and onBackPressed uses it to choose between leaving search and leaving the screen.
     */
    private boolean searching;
    private ConfigReceiver configReceiver;
    /**
     * The latest filtering task; a new one replaces it on every non-empty text change.
     */
    private SearchTask searchTask;
    /**
     * One listener shared by several views, dispatching on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.back) {
                returnResult(null);
            } else if (viewId == R.id.clear_text) {
                // Emptying the field fires afterTextChanged, which calls showCountryList and makes
                // the letter bar visible; the next line hides it again while search mode is still
                // on.
                searchKey.setText("");
                letterBar.setVisibility(View.GONE);
            } else if (viewId == R.id.search_key) {
                enterSearch();
            } else if (viewId == R.id.list_background) {
                hideKeyboard(searchKey);
                // The exit animation starts 100 ms after the keyboard is asked to hide.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitSearch();
                    }
                }, 100);
            } else if (viewId == R.id.cancel_search) {
                hideKeyboard(searchKey);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitSearch();
                    }
                }, 100);
            }
        }
    };
    private Handler handler = new Handler();
    /**
     * Shared by the sectioned list and the search results list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The shift always uses sectionListView's header count; the position is then
            // bounds-checked against the clicked list's count, and a click outside that range is
            // ignored.
            position -= (sectionListView.getHeaderViewsCount());
            if (position > -1 && position < parent.getCount()) {
                searching = false;
                SectionListItem item = (SectionListItem) parent.getItemAtPosition(position);
                returnResult(item);
            }
        }
    };
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text switches to the results list and starts a new task; empty text goes
            // back to the sectioned list.
            String text = s.toString();
            if (!TextUtils.isEmpty(text)) {
                showSearchResults();
                if (searchTask != null) {
                    // A cancelled AsyncTask does not get onPostExecute, so an older, slower search
                    // cannot overwrite the results of a newer one.
                    searchTask.cancel(true);
                    searchTask = null;
                }
                searchTask = new SearchTask();
                // The raw text is passed on; SearchTask upper-cases it before filtering.
                searchTask.execute(text);
            } else {
                showCountryList();
            }
        }
    };

    /**
     * Reverses enterSearch. setSearchMode(false) clears the text first, which fires the watcher
     * and shows the country list. The method then widens the edit layout back to screenWidth and
     * slides conversationScreen back to translationY 0, both over 200 ms. A new AnimatorSet is
     * built on each call.
     */
    private void exitSearch() {
        setSearchMode(false);

        // Starting from the current width lets this work even if the narrowing animation has not
        // finished.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(searchBarEditLayout.getWidth(), screenWidth);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();
                searchBarEditLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout
                        .LayoutParams.MATCH_PARENT));
            }
        });

        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(conversationScreen, "translationY", 0);
        objectAnimator.setDuration(200);

        final AnimatorSet set = new AnimatorSet();
        set.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.linear_interpolator));
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the screen to match-parent height, undoing the extra height enterSearch
                // added.
                conversationScreen.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout
                        .LayoutParams.MATCH_PARENT));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        clearText.setVisibility(View.INVISIBLE);
                        letterBar.setVisibility(View.VISIBLE);
                        searchBarShadow.setVisibility(View.GONE);
                        listBackground.setVisibility(View.GONE);
                        cancelSearch.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        if (TextUtils.isEmpty(searchKey.getText().toString())) {
            // The dim overlay fades from 0.6 to 0 in parallel with the width and slide animators.
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(listBackground, "alpha", 0.6f, 0f);
            animator2.setDuration(200);
            set.play(valueAnimator).with(objectAnimator).with(animator2);
        } else {
            set.play(valueAnimator).with(objectAnimator);
        }
        // Starting is posted so it runs on a later pass of the main thread's message loop.
        handler.post(new Runnable() {
            @Override
            public void run() {
                set.start();
            }
        });
        searching = false;
    }

    private void clearCountries() {
        if (countries != null) {
            countries.clear();
        }
    }

    /**
     * Ignored while already searching. The screen is made taller by the title view's height and
     * then slid up by that same height, so the search bar reaches the top while the list still
     * fills the screen below it.
     */
    private void enterSearch() {
        if (searching) {
            return;
        }
        setSearchMode(true);

        // Heights are read before any translation, so the new height is the current screen height
        // plus the title height.
        conversationScreen.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (conversationScreen.getHeight() + chooseCountryView.getHeight())));

        ObjectAnimator animator = ObjectAnimator.ofFloat(conversationScreen, "translationY", -chooseCountryView
                .getHeight());
        animator.setDuration(200);

        ObjectAnimator listAlpha = ObjectAnimator.ofFloat(listBackground, "alpha", 0.0f, 0.6f);
        listAlpha.setDuration(200);

        // Narrows the edit box by DebugLog.dpToPx(this, 60) pixels to make room for the cancel
        // view; for example 1080 to 900 if that call returns 180.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(screenWidth, screenWidth - DebugLog.dpToPx(this, 60));
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();
                searchBarEditLayout.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout
                        .LayoutParams.MATCH_PARENT));
            }
        });

        // The set is filled only when it has no listener yet, so later calls reuse the animators
        // and translation distance captured on the first call, while the layout-height change
        // above still runs every time.
        if (searchAnimatorSet.getListeners() == null || searchAnimatorSet.getListeners().isEmpty()) {
            searchAnimatorSet.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.linear_interpolator));
            searchAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The letter bar is hidden and the cancel view, overlay and shadow are shown
                    // as the animation starts; the keyboard stays down during the slide.
                    letterBar.setVisibility(View.GONE);
                    cancelSearch.setVisibility(View.VISIBLE);
                    listBackground.setVisibility(View.VISIBLE);
                    searchBarShadow.setVisibility(View.VISIBLE);
                    hideKeyboard(searchKey);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The overlay becomes clickable, and the keyboard is shown, only after the
                    // slide ends.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listBackground.setClickable(true);
                            showKeyboard(searchKey);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            searchAnimatorSet.play(valueAnimator).with(animator).with(listAlpha);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                searchAnimatorSet.start();
            }
        });
        searching = true;
    }

    private void hideKeyboard(View view) {
        DebugLog.hideSoftInput(this, view);
    }

    /**
     * While the field is empty, the overlay stays visible over the full list, and its tap exits
     * search.
     */
    private void showCountryList() {
        clearText.setVisibility(View.GONE);
        listBackground.setVisibility(View.VISIBLE);
        letterBar.setVisibility(View.VISIBLE);
        sectionListView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
    }

    /**
     * Must run before initViews so that enterSearch always finds a non-null set.
     */
    private void initAnimator() {
        if (searchAnimatorSet == null) {
            searchAnimatorSet = new AnimatorSet();
        }
    }

    /**
     * Order matters here: the list is sorted and computeHeaders runs before the adapter is built
     * and before the letter bar can look up positions.
     */
    private void initViews() {
        conversationScreen = findViewById(R.id.conversation_screen_relative);
        sectionLayout = findViewById(R.id.section_layout);
        searchBarEditLayout = findViewById(R.id.searchbar_edit_layout);

        chooseCountryView = findViewById(R.id.choose_country);
        backButton = chooseCountryView.findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(clickListener);
        titleView = chooseCountryView.findViewById(R.id.title);
        titleView.setText(getString(R.string.editCountryName));
        cancelButton = chooseCountryView.findViewById(R.id.cancel);
        cancelButton.setVisibility(View.GONE);
        titleShadow = chooseCountryView.findViewById(R.id.title_shadow);
        titleShadow.setVisibility(View.GONE);

        sectionListView = findViewById(R.id.section_list_view);

        searchBarShadow = findViewById(R.id.search_bar_shadow);
        searchBarShadow.setVisibility(View.GONE);
        listBackground = findViewById(R.id.list_background);
        listBackground.setOnClickListener(clickListener);
        listBackground.setVisibility(View.GONE);
        for (String item : getResources().getStringArray(R.array.countries_name_code)) {
            SectionListItem listItem = new SectionListItem(item);
            countries.add(listItem);
        }
        // Uses SectionListItem's natural ordering. computeHeaders marks a header wherever the
        // letter differs from the previous row, so each letter gets a single header only if its
        // items end up adjacent.
        Collections.sort(countries);
        computeHeaders(countries);
        adapter = new CountryAdapter(countries, getLayoutInflater());

        letterBar = findViewById(R.id.letter_bar);
        letterBar.setOnTouchingLetterChangedListener(new LetterChangedListener());

        sectionListView.setAdapter(adapter);
        // The adapter also listens for scrolls, which keeps the pinned header in step with the
        // visible rows.
        sectionListView.setOnScrollListener(adapter);
        sectionListView.setOnItemClickListener(itemClickListener);
        // The pinned header is inflated from its own layout and attached to the list;
        // CountryAdapter fills in its letter.
        sectionListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.common_sections, sectionListView,
                false));

        clearText = findViewById(R.id.clear_text);
        clearText.setOnClickListener(clickListener);
        cancelSearch = findViewById(R.id.cancel_search);
        cancelSearch.setOnClickListener(clickListener);

        searchKey = findViewById(R.id.search_key);
        searchKey.clearFocus();
        searchKey.addTextChangedListener(textWatcher);
        searchKey.setOnClickListener(clickListener);

        searchListView = findViewById(R.id.listview);
        // Search results share the item listener, so a tapped result returns the same way as a
        // list row.
        searchListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onBackPressed() {
        if (searching) {
            exitSearch();
        } else {
            returnResult(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_choose_country);
        DisplayMetrics dm = new DisplayMetrics();
        // screenWidth must be set before any search animation runs.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        initAnimator();
        initViews();
        selectedCountry = new SectionListItem();
        configReceiver = new ConfigReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // A configuration-change broadcast makes ConfigReceiver finish this screen.
        intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(configReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Clears the list that the adapter also holds.
        clearCountries();
        unregisterReceiver(configReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showKeyboard(View view) {
        DebugLog.showSoftInput2(this, view);
    }

    /**
     * The key arrives upper-cased from SearchTask. For a locale tag starting with "zh", a key made
     * only of A–Z letters is matched as pinyin by filterBySpell, and any other key is matched as a
     * substring of the name. For any other locale, an item matches if its upper-cased name
     * contains the key or mSpell starts with it; for example, "CHI" matches "China". The method
     * returns null only for an empty key.
     */
    private List<SectionListItem> filterCountries(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        List<SectionListItem> results = new ArrayList<SectionListItem>();
        if (DebugLog.getLocaleTag().startsWith("zh") && key.matches("[A-Z]*")) {
            results = filterBySpell(key);
        } else if (DebugLog.getLocaleTag().startsWith("zh")) {
            for (SectionListItem item : countries) {
                if (item.mCountryName.contains(key)) {
                    results.add(item);
                }
            }
        } else {
            for (SectionListItem item : countries) {
                if (item.mCountryName.toUpperCase().contains(key) || item.mSpell.startsWith(key)) {
                    results.add(item);
                }
            }

        }
        return results;

    }

    /**
     * 匹配拼音结关选项
     *
     * @param key 输入的有效字符
     * @return 匹配结果
     */
    private List<SectionListItem> filterBySpell(String key) {
        // An item matches when mSpell starts with the key, or when matchPinyin accepts it.
        List<SectionListItem> results = new ArrayList<SectionListItem>();
        for (SectionListItem item : countries) {
            if (item.mSpell.startsWith(key) || matchPinyin(item, key)) {
                results.add(item);
            }
        }
        return results;
    }

    /**
     * 匹配输入的拼音
     *
     * @param item 待匹配的国家项
     * @param key  有效的输入字串
     * @return true/false
     */
    public static boolean matchPinyin(SectionListItem item, String key) {
        // mSortPinyinName is split on spaces into syllables. The key is walked character by
        // character against the current syllable, and it may jump to the initial of the next
        // syllable. The match succeeds when every key character is used.
        String[] nameSplit = item.mSortPinyinName.split(" ");
        char[][] container = new char[nameSplit.length][10];
        for (int i = 0; i < nameSplit.length; i++) {
            container[i] = nameSplit[i].toCharArray();
        }
        char[] target = key.toCharArray();
        int posC = 0;
        int posN = 0;
        // 当前字段内的匹配位置
        int posW = 0;

        int outLength = container.length;
        while (posC < target.length && posN < outLength) {
            // Same character: advance within both the key and the current syllable.
            if (posW < container[posN].length && target[posC] == container[posN][posW]) {
                // 最好的情况，可以在有多余匹配和下一个匹配之间判断
                posC++;
                posW++;
            } else {
                // A mismatch on the last syllable has nowhere left to go, so the key fails.
                if (posN == outLength - 1) {
                    return false;
                }
                // 测试一下下一个字段是否可用
                if (target[posC] != container[posN + 1][0]) {
                    // 当前字符与下一个字段首字母不同时，回溯寻找与该首字母相同的输入字符
                    if (posC > 0) {
                        // Rewinds the key to its latest character equal to the next syllable's
                        // initial, so a character already used by this syllable can start the next
                        // one instead. Example with "ZHONG GUO" and key "ZHONGUO": Z,H,O,N,G
                        // match, U fails, and the key rewinds to G, which is then read as GUO's
                        // initial.
                        do {
                            --posC;
                        } while (posC >= 0 && target[posC] != container[posN + 1][0]);
                        if (posC < 0) {
                            // 如果退到极限了，则直接跳过
                            posN += 2;
                            // No such character exists, so two syllables are skipped and the key
                            // restarts from its first character. If this passes the last syllable,
                            // the loop ends and the result is false.
                            posC = 0;
                            posW = 0;
                            continue;
                        }
                    } else {
                        // 第一个字段就不匹配，直接跳过。
                        posN++;
                        // The first key character matches neither here nor the next initial, so
                        // this syllable is skipped.
                        posW = 0;
                        continue;
                    }
                }
                // The current or rewound key character is used as the next syllable's initial, so
                // matching continues at that syllable's second character. With "ZHONG GUO", the
                // key "ZG" takes this step for G and matches.
                posC++;
                posN++;
                posW = 1;
            }
        }
        // True only if the whole key was consumed; leftover syllables do not matter.
        return posC == target.length;
    }

    /**
     * @param letter 索引字母
     * @return int 确定该索引的位置
     */
    private int getPositionForLetter(String letter) {
        // Because the list is sorted, this returns the first row of the letter's section, or -1
        // when no item has that letter.
        for (SectionListItem listItem : countries) {
            if (listItem.mHeaderLetter.equals(letter)) {
                return listItem.mPositionForListView;
            }
        }
        return -1;
    }

    /**
     * Leaving search empties the field, and that fires afterTextChanged and brings back the
     * country list.
     */
    private void setSearchMode(boolean isSearchMode) {
        searchBarEditLayout.setEnabled(!isSearchMode);
        listBackground.setClickable(isSearchMode);
        searchKey.setFocusable(isSearchMode);
        searchKey.setFocusableInTouchMode(isSearchMode);
        if (!isSearchMode) {
            searchKey.setText("");
            searchKey.clearFocus();
        } else {
            searchKey.requestFocus();
        }
        searchKey.setCursorVisible(isSearchMode);
    }

    private void returnResult(SectionListItem item) {
        // Back and the back button pass null, so the "country" extra is null; result code 1 is
        // used in every case.
        selectedCountry = item;
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putSerializable("country", selectedCountry);
        intent.putExtras(data);
        setResult(1, intent);
        finish();
    }

    /**
     * 填充mIsNeedShowHeader字段
     */
    private void computeHeaders(List<SectionListItem> list) {
        // Gives each item its list index and flags the first item of each letter run. For example,
        // letters A, A, B get positions 0, 1, 2 and flags true, false, true.
        int len = list.size();
        for (int i = 0; i < len; i++) {
            list.get(i).mPositionForListView = i;
            if (i == 0) {
                list.get(i).mIsNeedShowHeader = true;
            } else {
                if (list.get(i).mHeaderLetter.equals(list.get(i - 1).mHeaderLetter)) {
                    list.get(i).mIsNeedShowHeader = false;
                } else {
                    list.get(i).mIsNeedShowHeader = true;
                }
            }
        }
    }

    private void showSearchResults() {
        clearText.setVisibility(View.VISIBLE);
        listBackground.setVisibility(View.GONE);
        letterBar.setVisibility(View.GONE);
        sectionListView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
    }

    /**
     * The parameter hides the field. A null result is ignored, and each result set gets a new
     * adapter.
     */
    private void updateSearchAdapter(List<SectionListItem> countries) {
        if (countries == null) {
            return;
        }
        SearchResultAdapter adapter = new SearchResultAdapter(this, getLayoutInflater(), countries);
        searchListView.setAdapter(adapter);
    }

    /**
     * Runs filterCountries on a background thread and installs the result on the main thread.
     */
    private class SearchTask extends AsyncTask<String, Void, List<SectionListItem>> {
        @Override
        protected List<SectionListItem> doInBackground(String... params) {
            String key = params[0];
            if (key != null && key.length() > 0) {
                return filterCountries(key.toUpperCase());
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<SectionListItem> result) {
            super.onPostExecute(result);
            updateSearchAdapter(result);
        }
    }

    /**
     * Scrolls the sectioned list to the first row of the touched letter; a letter with no items
     * passes -1 to setSelection.
     */
    private class LetterChangedListener implements LetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String letter) {
            int position = getPositionForLetter(letter);
            sectionListView.setSelection(position);
        }
    }

    private class ConfigReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The string is the value of Intent.ACTION_CONFIGURATION_CHANGED, the only action
            // registered for this receiver.
            if (intent.getAction().equals("android.intent.action.CONFIGURATION_CHANGED")) {
                finish();
            }
        }

    }
}
