/*
 * Android screen for entering a decoration diary's basic details (title, area, house structure,
 * styles, city and budget), either empty or prefilled from the launch intent. Each text field
 * switches between its bare value while focused and a bracketed display form such as "[ 120㎡ ]"
 * when not: focus listeners swap the length filters and rewrap the text, and the view getters
 * strip the wrapper off again. Every edit or picker result reruns canSubmit to enable or disable
 * the save button. Saving clears focus, shows a progress dialog and calls presenter.submit. The
 * outcome comes back through submitSuccess or submitFailure, while a separate banner presenter
 * fills an optional clickable banner.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.domain.diary.BannerPresenter;
import com.selsavex.android.domain.diary.EditDiaryInfoPresenter;
import com.selsavex.android.domain.diary.IBannerPresenter;
import com.selsavex.android.domain.diary.IEditDiaryInfoPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity.Item;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.HousePopWindow;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 编辑日记基本信息
 */

public class EditDiaryInfoActivity extends BaseActivity implements IEditDiaryInfoPresenter.IEditDiaryInfoView,
    IBannerPresenter.IBannerView {

  /**
   * Intent extra keys written by getStartIntent and read back in initData; CITY_KEY is also the
   * extra read from the city picker's result.
   */
  static final String TITLE_KEY = "title", AREA_KEY = "area", STYLE_KEY = "style", HOUSE_TEXT_KEY =
      "house_txt", HOUSE_STRUCTURE_KEY = "house_structure", CITY_KEY = "city", DIARY_ID_KEY =
      "diary_id", BUDGET_KEY = "budget";

  /**
   * Request code for the style picker, matched in onActivityResult.
   */
  static final int SELECT_STYLE_REQUEST_CODE = 1;

  private EditText titleEdit, areaEdit, budgetEdit;

  private TextView houseStyle, houseStructure, btnSubmit, selectedCity;

  private View diaryHouse, diaryStyle, diaryArea, diaryTitle;

  private HousePopWindow popWindow;

  private ProgressDialog progressDialog;

  /**
   * Edit field that last gained focus, used to hide the soft keyboard before a picker opens; stays
   * null until some field has been focused.
   */
  private View focusView;

  private PromptToast toast;

  /**
   * Selected style items, shared by the style picker's preselection, labels() and canSubmit, which
   * needs at least one entry.
   */
  private final ArrayList<Item> styles = new ArrayList<>(2);

  private IEditDiaryInfoPresenter presenter;

  /**
   * Zero means a new diary; a positive value comes from the launch intent or from the server after
   * the first save.
   */
  private int diaryId = 0;

  /**
   * City shown on the city line, taken from the location manager, then possibly replaced by the
   * intent extra or the picker result.
   */
  private String mCity;

  private IBannerPresenter iBannerPresenter;

  private JiaSimpleDraweeView bannerView;

  private BannerClickListener bannerClickListener;

  /**
   * Builds the launch intent; without a complete set of values the intent carries no extras and
   * the screen opens empty.
   */
  public static Intent getStartIntent(Context context, int id, String title, String area,
      String style, String houseText, @Size(4) String[] houseStructure, String city,
      String budget) {

    Intent intent = new Intent(context, EditDiaryInfoActivity.class);

    // All four text values must be non-empty and the structure array must have exactly four
    // entries, one per house pop-window wheel, or nothing at all is prefilled.
    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(style) &&
        !TextUtils.isEmpty(houseText) && houseStructure != null && houseStructure.length == 4) {

      // A zero id is left out; initData then reads the default 0, which marks a new diary.
      if (id != 0) {
        intent.putExtra(DIARY_ID_KEY, id);
      }

      intent.putExtra(TITLE_KEY, title);
      intent.putExtra(AREA_KEY, area);
      intent.putExtra(STYLE_KEY, style);
      intent.putExtra(HOUSE_TEXT_KEY, houseText);
      intent.putExtra(HOUSE_STRUCTURE_KEY, houseStructure);
      // City and budget are not checked and may be null; initData skips them if empty.
      intent.putExtra(CITY_KEY, city);
      intent.putExtra(BUDGET_KEY, budget);
    }

    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_write_diary_info);
    // Moves focus to the container first so that no edit field starts focused in its bare form.
    clearFocus();

    initTitleBar();

    initBanner();

    // The lines must exist before initData, which writes into their views, and before the
    // presenter, whose callbacks use them.
    initTitleInputLine();
    initAreaInputLine();
    initHouseLine();
    initStyleLine();
    initCityLine();
    initBudgetLine();

    initData();

    presenter = new EditDiaryInfoPresenter();
    presenter.setView(this);
  }

  private void initBanner() {
    bannerView = (JiaSimpleDraweeView) findViewById(R.id.banner);
    bannerClickListener = new BannerClickListener();
    bannerView.setOnClickListener(bannerClickListener);

    iBannerPresenter = new BannerPresenter();
    iBannerPresenter.setBannerView(this);
    iBannerPresenter.getBanner();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaching both views stops late presenter callbacks from touching this destroyed screen.
    presenter.setView(null);
    presenter = null;
    iBannerPresenter.setBannerView(null);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {

      if (SELECT_STYLE_REQUEST_CODE == requestCode) {
        // The old selection is dropped before the result is read, so an empty result leaves no
        // styles and canSubmit then fails.
        styles.clear();

        if (data == null) {
          onStyleSelectNull();
          return;
        }

        ArrayList<Item> items = data.getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS);

        if (items == null) {
          onStyleSelectNull();
          return;
        }

        styles.addAll(items);

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < styles.size(); i++) {
          // Each title is formatted with a trailing separator; the last character is cut below so
          // none is left after the final title.
          builder.append(getString(R.string.write_diary_info_style_format, styles.get(i).title));
        }

        houseStyle.setTextColor(ContextCompat.getColor(this, R.color.light_green));
        houseStyle.setText(
            getString(R.string.input_result, builder.substring(0, builder.length() - 1)));
        checkInputSubmit();
      } else if (requestCode == CitySelectedActivity.CITY_SELECTED_REQUEST_CODE && !TextUtils.isEmpty(data.getStringExtra(CITY_KEY))) {
        mCity = data.getStringExtra(CITY_KEY);
        selectedCity.setTextColor(ContextCompat.getColor(this, R.color.light_green));
        selectedCity.setText(this.getString(R.string.input_result, mCity));
      }
    }
  }

  // -----------------logic implements---------------------//

  @Override
  public String getName() {
    return super.getName();
  }

  @Override
  public String title() {
    String titleString = titleEdit.getText().toString();

    // Unfocused text is in the "[ title ]" form, so two characters are cut from each end; e.g. "[
    // Home ]" gives "Home".
    return titleEdit.hasFocus() ? titleString
        : titleString.substring(2, titleString.length() - 2);
  }

  @Override
  public String area() {
    String areaString = areaEdit.getText().toString();

    // The unfocused area form has a three-character tail; e.g. "[ 120㎡ ]" (8 characters) gives
    // substring(2, 5) = "120".
    return areaEdit.hasFocus() ? areaString
        : areaString.substring(2, areaString.length() - 3);
  }

  @Override
  public String labels() {
    // Each style title is followed by a comma, the house pop-window's selection is appended, and
    // the last character of the whole string is removed.
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < styles.size(); i++) {
      builder.append(styles.get(i).title);
      builder.append(",");
    }

    builder.append(getPopWindow().getSelected());

    return builder.substring(0, builder.length() - 1);
  }

  @Override
  public String city() {
    // Never returns null, so callers only need an emptiness check.
    return TextUtils.isEmpty(mCity) ? "" : mCity;
  }

  @Override
  public String budget() {
    String budget = budgetEdit.getText().toString();
    // An empty budget gives ""; otherwise two characters are cut from each end unless the area
    // field has focus.
    return TextUtils.isEmpty(budget) ? "" : areaEdit.hasFocus() ? budget
        : budget.substring(2, budget.length() - 2);
  }

  @Override
  public int diaryId() {
    return diaryId;
  }

  @Override
  public void submitSuccess(NewestDiaryListResponse.UserDiary diary) {
    getProgressDialog().dismiss();
    getToast().setText(getString(R.string.submit_success));

    // A positive id passed in leads to the diary list; otherwise the id returned by the server is
    // kept and the user goes on to write the first entry.
    if (diaryId > 0) {
      navigateToMyDiary();
    } else {
      if (diary != null) {
        diaryId = diary.getId();
      }
      navigateToWriteDiary();
    }
  }

  @Override
  public void submitFailure() {
    getProgressDialog().dismiss();
    getToast().setText(getString(R.string.submit_failed));
  }

  @Override
  public void showFailedToast() {

  }

  @Override
  public String getSubmitParamsJson() {
    // Each key is added only when its value is non-empty, so an unfilled city or budget is left
    // out of the JSON rather than sent empty.
    Map<String, Object> map = new HashMap<>();

    // The id is only sent when editing an existing diary; a new diary has none.
    if (diaryId > 0) {
      map.put("id", diaryId);
    }

    if (!TextUtils.isEmpty(app.getUserId_2())) {
      map.put("user_id", app.getUserId_2());
    }

    if (!TextUtils.isEmpty(title())) {
      map.put("title", title());
    }

    if (!TextUtils.isEmpty(area())) {
      map.put("area", area());
    }

    if (!TextUtils.isEmpty(labels())) {
      map.put("label_names", labels());
    }

    if (!TextUtils.isEmpty(city())) {
      map.put("city", city());
    }

    if (!TextUtils.isEmpty(budget())) {
      map.put("budget", budget());
    }
    return Util.objectToJson(map);
  }

  // -----------------Class Method-----------------------------//

  void onStyleSelectNull() {
    // Clears the style line and rechecks, which keeps save disabled because styles is now empty.
    houseStyle.setText("");
    checkInputSubmit();
  }

  private void initData() {
    Intent intent = getIntent();

    String text;

    text = intent.getStringExtra(TITLE_KEY);
    // Text made only of spaces is ignored; the title is trimmed and stored in its wrapped,
    // unfocused form.
    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
      titleEdit.setText(getString(R.string.input_result, text.trim()));
    }

    text = intent.getStringExtra(AREA_KEY);
    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
      // Area uses the input_area format so that area() and the focus listener can strip its
      // three-character tail.
      areaEdit.setText(this.getString(R.string.input_area, text.trim()));
    }

    text = intent.getStringExtra(HOUSE_TEXT_KEY);
    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
      houseStructure.setTextColor(ContextCompat.getColor(this, R.color.light_green));
      houseStructure.setText(this.getString(R.string.input_result, text));
    }

    text = intent.getStringExtra(CITY_KEY);
    if (!TextUtils.isEmpty(text)) {
      mCity = text;
      selectedCity.setTextColor(ContextCompat.getColor(this, R.color.light_green));
      selectedCity.setText(this.getString(R.string.input_result, mCity));
    }

    text = intent.getStringExtra(BUDGET_KEY);
    // A budget of "0" is treated as not filled in.
    if (!TextUtils.isEmpty(text) && !text.equals("0")) {
      budgetEdit.setText(this.getString(R.string.input_result, text));
    }

    text = intent.getStringExtra(STYLE_KEY);
    if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
      houseStyle.setTextColor(ContextCompat.getColor(this, R.color.light_green));
      // The display joins styles with "、", while styles keeps each comma-separated name as an
      // item.
      houseStyle.setText(this.getString(R.string.input_result, text.replace(",", "、")));

      List<String> styleList = Arrays.asList(getResources().getStringArray(R.array.perfer_style));
      List<String> styArray = Arrays.asList(text.split(","));

      for (int i = 0; i < styArray.size(); i++) {
        // The id is the name's position in the preference array, or -1 if the name is not there.
        int id = styleList.indexOf(styArray.get(i));
        Item item = new Item(id);
        item.title = styArray.get(i);
        styles.add(item);
      }
    }

    String[] houseStructures = intent.getStringArrayExtra(HOUSE_STRUCTURE_KEY);

    if (houseStructures != null && houseStructures.length == 4) {
      int[] items = new int[4];

      for (int i = 0; i < items.length; i++) {
        // Each saved structure string is turned into its index in the matching wheel's data so the
        // pop window opens on the saved choice.
        items[i] = HousePopWindow.datas[i].indexOf(houseStructures[i]);
      }

      getPopWindow().setWheel(items);
    }
    // Read last; getStartIntent only adds this extra for a non-zero id.
    diaryId = intent.getIntExtra(DIARY_ID_KEY, 0);
  }

  private void initStyleLine() {
    diaryStyle = findViewById(R.id.diary_style);

    TextView textView = (TextView) diaryStyle.findViewById(R.id.title);
    textView.setText(Html.fromHtml(this.getString(R.string.input_style_title)));

    houseStyle = (TextView) diaryStyle.findViewById(R.id.msg);
    houseStyle.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
    // Starts as the grey placeholder; canSubmit compares the house line against the same
    // placeholder text.
    houseStyle.setText(this.getString(R.string.input_result, this.getString(R.string.no_fill_in)));

    diaryStyle.setOnClickListener(diaryStyleClickListener);
  }

  private void initHouseLine() {
    diaryHouse = findViewById(R.id.diary_house);
    TextView textView = (TextView) diaryHouse.findViewById(R.id.title);
    textView.setText(Html.fromHtml(this.getString(R.string.input_house_title)));

    houseStructure = (TextView) diaryHouse.findViewById(R.id.msg);
    houseStructure.setTextColor(ContextCompat.getColor(this, R.color.txt_light_gray));
    houseStructure.setText(
        this.getString(R.string.input_result, this.getString(R.string.no_fill_in)));

    diaryHouse.setOnClickListener(diaryHouseClickListener);
  }

  private void initAreaInputLine() {
    diaryArea = findViewById(R.id.diary_area);
    TextView textView = (TextView) diaryArea.findViewById(R.id.title);
    textView.setText(Html.fromHtml(this.getString(R.string.input_area_title)));

    areaEdit = (EditText) diaryArea.findViewById(R.id.edit);
    // The hint uses the same wrapped placeholder as the filled lines.
    areaEdit.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
    areaEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    // Digits only, with no sign or decimal point.
    areaEdit.setKeyListener(DigitsKeyListener.getInstance(false, false));
    areaEdit.setOnFocusChangeListener(areaOnFocusChangeListener);
    areaEdit.addTextChangedListener(areaWatcher);
    // Starts with the 9-character unfocused limit: up to 4 digits plus the 5 wrapper characters of
    // "[ 1234㎡ ]".
    areaEdit.setFilters(new InputFilter[] { areaNoFocusLengthFilter });
    areaEdit.setSingleLine();
  }

  private void initCityLine() {
    View line = findViewById(R.id.diary_city);
    TextView textView = (TextView) line.findViewById(R.id.title);
    textView.setText(R.string.my_city);

    selectedCity = (TextView) line.findViewById(R.id.msg);

    mCity = JiaLocationManager.getInstance().getUserSelectCity(this);
    // The city line is grey when the location manager has no city, green otherwise.
    selectedCity.setTextColor(ContextCompat.getColor(this, TextUtils.isEmpty(mCity) ? R.color.txt_light_gray : R.color.light_green));
    selectedCity.setText(this.getString(R.string.input_result, JiaLocationManager.getInstance().getUserSelectCity(this)));

    selectedCity.setOnClickListener(citySelectClickListener);
  }

  private void initBudgetLine() {
    View line = findViewById(R.id.diary_budget);
    TextView textView = (TextView) line.findViewById(R.id.title);
    textView.setText(R.string.budget_item_title);

    budgetEdit = (EditText) line.findViewById(R.id.edit);
    budgetEdit.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
    // The 12-character unfocused limit fits the focused maximum "1234.567" (8 characters) plus the
    // 4 wrapper characters.
    budgetEdit.setFilters(new InputFilter[] { budgetNoFocusLengthFilter });
    budgetEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    budgetEdit.addTextChangedListener(budgetWatcher);
    budgetEdit.setOnFocusChangeListener(budgetOnFocusChangeListener);
    budgetEdit.setSingleLine();
  }

  private void initTitleBar() {
    findViewById(R.id.btn_back).setOnClickListener(backListener);

    ((TextView) findViewById(R.id.txt_title)).setText(R.string.write_diary_info_title);

    TextView btnRight = (TextView) findViewById(R.id.btn_right);
    btnRight.setText(R.string.save);
    // Same view as btnRight, kept as the field that checkInputSubmit enables or disables.
    btnSubmit = (TextView) findViewById(R.id.btn_right);
    btnSubmit.setOnClickListener(submitClickListener);
  }

  private void initTitleInputLine() {
    diaryTitle = findViewById(R.id.diary_title);

    TextView textView = (TextView) diaryTitle.findViewById(R.id.title);
    textView.setText(Html.fromHtml(this.getString(R.string.input_title_title)));

    titleEdit = (EditText) diaryTitle.findViewById(R.id.edit);
    titleEdit.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
    titleEdit.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    titleEdit.setOnFocusChangeListener(titleOnFocusChangeListener);
    titleEdit.addTextChangedListener(titleWatcher);

    // Unfocused limit 24 is the focused limit of 20 plus the four wrapper characters.
    titleEdit.setFilters(new InputFilter[] { enterFilter, titleNoFocusLengthFilter });
  }

  void checkInputSubmit() {
    btnSubmit.setEnabled(canSubmit());
  }

  boolean canSubmit() {
    boolean result = false;

    // Title and area must be non-blank, the house line must differ from its placeholder, and at
    // least one style must be picked; city and budget are optional.
    if (!TextUtils.isEmpty(titleEdit.getText()) && !TextUtils.isEmpty(titleEdit.getText().toString().trim()) &&
        !TextUtils.isEmpty(areaEdit.getText()) && !TextUtils.isEmpty(areaEdit.getText().toString().trim()) &&
        !TextUtils.isEmpty(houseStructure.getText()) && !houseStructure.getText().toString().equals(
            getString(R.string.input_result, getString(R.string.no_fill_in))) && styles.size() != 0) {

      String area = areaEdit.getText().toString();
      String title = titleEdit.getText().toString();

      // Either form passes: area 1 to 4 digits with no leading zero, bare or wrapped, and a title
      // of 1 to 20 characters. For example "120" and "[ 120㎡ ]" pass, "0120" and "12345" fail.
      result =
          (area.matches("^[1-9]\\d{0,3}$") || area.matches("^\\[ [1-9]\\d{0,3}㎡ \\]$")) &&
              (title.matches("^.{1,20}$") || title.matches("^\\[ .{1,20} \\]$"));
    }
    return result;
  }

  void clearFocus() {
    // Taking focus away from an edit field fires its focus listener, which puts the text back into
    // the wrapped form.
    findViewById(R.id.main_container).requestFocus();
  }

  public HousePopWindow getPopWindow() {
    // Created once on first use so that the wheel positions set in initData and the later
    // selections persist.
    if (popWindow == null) {
      popWindow = new HousePopWindow(this);
      popWindow.setResultListener(onResultListener);
    }
    return popWindow;
  }

  private void navigateToWriteDiary() {
    // Opens the entry writer for the diary id just stored by submitSuccess and closes this screen.
    startActivity(WriteDiaryActivity.getStartIntent(this, diaryId, 0, null, null));
    this.finish();
  }

  public void navigateToMyDiary() {
    MyDiaryActivity.startMyDiaryActivity(this);
    this.finish();
  }

  public ProgressDialog getProgressDialog() {
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(this);
    }
    return progressDialog;
  }

  public PromptToast getToast() {
    if (toast == null) {
      toast = new PromptToast(this);
    }
    return toast;
  }

  // ----------------------Listeners-------------------------//

  InputFilter enterFilter = new InputFilter() {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      if (!source.subSequence(start, end).equals("\n")) {
        return source.subSequence(start, end);
      }
      return null;
    }
  };

  InputFilter titleFocusLengthFilter = new LengthFilter(20);

  InputFilter titleNoFocusLengthFilter = new LengthFilter(24);

  InputFilter areaNoFocusLengthFilter = new LengthFilter(9);

  InputFilter areaFocusLengthFilter = new LengthFilter(4);

  InputFilter budgetNoFocusLengthFilter = new LengthFilter(12);

  /**
   * While focused, the budget allows up to 4 digits before the decimal point and 3 after it.
   */
  InputFilter budgetFocusLengthFilter = new DecimalDigitsInputFilter(4, 3);

  View.OnFocusChangeListener titleOnFocusChangeListener = new OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, final boolean hasFocus) {

      final EditText editText = titleEdit;

      // Filters are swapped before setText below, because TextView applies them to set text: a
      // 20-character title wrapped to 24 would be cut under the 20 limit.
      if (hasFocus) {
        focusView = editText;
        editText.setGravity(Gravity.RIGHT);
        editText.setFilters(new InputFilter[] { enterFilter, titleFocusLengthFilter });
        editText.setHint("");
      } else {
        editText.setFilters(new InputFilter[] { enterFilter, titleNoFocusLengthFilter });
        editText.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
      }

      final String text = String.valueOf(editText.getText());

      if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
        // Whitespace-only text is cleared so that neither form keeps it.
        editText.setText("");
      } else {
        if (hasFocus) {
          // Strips the "[ " and " ]" wrapper so the user edits the bare title.
          editText.setText(text.substring(2, text.length() - 2));
          // Posted so the cursor moves to the end after the new text is laid out.
          editText.post(new Runnable() {
            @Override
            public void run() {
              editText.setSelection(editText.getText().length());
            }
          });

        } else {
          String tempStr = text.trim();
          editText.setText(getString(R.string.input_result, tempStr));
          // A wrapped title that spans several lines is left-aligned; a single line stays
          // right-aligned.
          if (editText.getLineCount() > 1) {
            editText.setGravity(Gravity.LEFT);
          } else {
            editText.setGravity(Gravity.RIGHT);
          }
        }
      }
    }
  };

  View.OnFocusChangeListener areaOnFocusChangeListener = new OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, final boolean hasFocus) {

      final EditText editText = areaEdit;
      String text = String.valueOf(editText.getText());

      if (hasFocus) {
        focusView = editText;
        editText.setFilters(new InputFilter[] { areaFocusLengthFilter });
        editText.setHint("");
      } else {
        editText.setFilters(new InputFilter[] { areaNoFocusLengthFilter });
        editText.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
      }

      // An empty area is left as it is, so the hint shows.
      if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
      } else {
        if (hasFocus) {
          // Removes "[ " and "㎡ ]"; e.g. "[ 120㎡ ]" becomes "120".
          editText.setText(text.substring(2, text.length() - 3));
          editText.post(new Runnable() {
            @Override
            public void run() {
              editText.setSelection(editText.getText().length());
            }
          });

        } else {
          // Rewraps the bare digits; the 9-character filter set above is already in place for
          // this.
          editText.setText(getString(R.string.input_area, text));
        }
      }
    }
  };

  View.OnFocusChangeListener budgetOnFocusChangeListener = new OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, final boolean hasFocus) {

      final EditText editText = budgetEdit;
      String text = String.valueOf(editText.getText());
      if (hasFocus) {
        focusView = editText;
        editText.setFilters(new InputFilter[] { budgetFocusLengthFilter });
        editText.setHint("");
      } else {
        editText.setFilters(new InputFilter[] { budgetNoFocusLengthFilter });
        editText.setHint(getString(R.string.input_result, getString(R.string.no_fill_in)));
      }

      if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
      } else {
        if (hasFocus) {
          // Removes the two wrapper characters on each side before editing.
          editText.setText(text.substring(2, text.length() - 2));
          editText.post(new Runnable() {
            @Override
            public void run() {
              editText.setSelection(editText.getText().length());
            }
          });
        } else {
          // Rewraps with the same format as the title, which budget() strips again.
          editText.setText(getString(R.string.input_result, text));
        }
      }
    }
  };

  TextWatcher titleWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      Log.d(s + "Text changed");
      // Alignment follows the line count as the user types, matching the unfocused layout rule.
      if (titleEdit.getLineCount() > 1) {
        titleEdit.setGravity(Gravity.LEFT);
      } else {
        titleEdit.setGravity(Gravity.RIGHT);
      }
      // Each text change rechecks whether save can be enabled.
      checkInputSubmit();
    }
  };

  TextWatcher areaWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      checkInputSubmit();
    }
  };

  TextWatcher budgetWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      checkInputSubmit();
    }
  };

  View.OnClickListener backListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      finish();
    }
  };

  View.OnClickListener submitClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Clearing focus first rewraps the focused field; the dialog is dismissed in submitSuccess
      // or submitFailure.
      clearFocus();
      getProgressDialog().show();
      presenter.submit();
    }
  };

  View.OnClickListener diaryHouseClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The keyboard is hidden and focus cleared before the bottom pop window opens, so the window
      // is not covered.
      Util.hideSoftInput(focusView);
      clearFocus();
      HousePopWindow hPopWindow = getPopWindow();
      hPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
  };

  View.OnClickListener diaryStyleClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      clearFocus();
      Util.hideSoftInput(focusView);
      Intent selectIntent =
          new Intent(v.getContext(), StyleSelectActivity.class);
      // Passes the current selection so the picker opens with it preselected; the new list returns
      // to onActivityResult.
      selectIntent.putParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS, styles);
      startActivityForResult(selectIntent, SELECT_STYLE_REQUEST_CODE);
    }
  };

  View.OnClickListener citySelectClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      clearFocus();
      Util.hideSoftInput(focusView);
      checkInputSubmit();
      // The chosen city comes back to onActivityResult under CITY_KEY.
      startActivityForResult(CitySelectedActivity.getStartPageIntent(EditDiaryInfoActivity.this), CitySelectedActivity.CITY_SELECTED_REQUEST_CODE);
    }
  };

  HousePopWindow.OnResultListener onResultListener = new HousePopWindow.OnResultListener() {
    @Override
    public void onResult(String result) {
      // A wheel result replaces the placeholder, which lets the house check in canSubmit pass.
      houseStructure.setTextColor(ContextCompat.getColor(EditDiaryInfoActivity.this, R.color.light_green));
      houseStructure.setText(EditDiaryInfoActivity.this.getString(R.string.input_result, result));
      checkInputSubmit();
    }
  };

  /**
   * 限制小数点前后可输入的位数
   */

  static class DecimalDigitsInputFilter implements InputFilter {
    /**
     * Accepts only text with an optional minus, up to mDigitsBeforeZero digits and an optional
     * fraction of up to mDigitsAfterZero digits, or empty text. A lone "." is rejected.
     */
    private Pattern mPattern;
    private int mDigitsBeforeZero;
    private int mDigitsAfterZero;
    private static final int DIGITS_BEFORE_ZERO_DEFAULT = 100;
    private static final int DIGITS_AFTER_ZERO_DEFAULT = 100;

    public DecimalDigitsInputFilter(Integer digitsBeforeZero, Integer digitsAfterZero) {

      // A null limit falls back to 100 digits.
      mDigitsBeforeZero = (digitsBeforeZero != null ? digitsBeforeZero : DIGITS_BEFORE_ZERO_DEFAULT);
      mDigitsAfterZero = (digitsAfterZero != null ? digitsAfterZero : DIGITS_AFTER_ZERO_DEFAULT);

      mPattern = Pattern
          .compile("-?[0-9]{0," + mDigitsBeforeZero + "}+((\\.[0-9]{0," + mDigitsAfterZero + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

      String sourceText = source.subSequence(start, end).toString();
      // Builds the text as it would read after the edit: the kept prefix, the inserted text, then
      // the kept suffix.
      String destText = dest.subSequence(0, dstart).toString() + sourceText + dest.subSequence(dend, dest.length()).toString();
      Matcher matcher = mPattern.matcher(destText);
      // For example, with (4, 3), typing "5" into "1234" gives "12345", which fails, so "" drops
      // the insert.
      if (destText.substring(0).equals(".") || !matcher.matches()) {
        // An empty source means a deletion; returning the removed span keeps it. With (4, 3),
        // deleting the "." from "1234.5" would give "12345", so the point stays.
        if (TextUtils.isEmpty(source)) {
          return dest.subSequence(dstart, dend);
        } else {
          return "";
        }
      }
      // Null tells the framework to accept the edit unchanged.
      return null;
    }

  }

  @Override
  public String getPageId() {
    return "EditDiaryInfoPage";
  }

  @Override
  public void setBanner(BannerBean bannerBean) {
    // A null banner is ignored; the banner view is only made visible here.
    if (bannerBean == null) {
      return;
    }
    bannerClickListener.setBannerBean(bannerBean);
    bannerView.setVisibility(View.VISIBLE);
    bannerView.setImageUrl(bannerBean.getBannerUrl());
  }
}
