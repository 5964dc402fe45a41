/*
 * Backs the cover form of a diary: cover image, title, floor area, style, city, budget and house
 * type. onCreate builds the presenter. onViewCreated wires the form rows and then fills them: for
 * an existing diary id the presenter is asked for cover data, which comes back through
 * setCoverInfo; for a new diary the first view creation calls presenter.getUserInfo, which lands
 * in setUserInfo with default values. Every field keeps a current value and an "original"
 * snapshot, and hasChanged compares the two. Picks come back through onActivityResult for the
 * image and the city, through an EventBus ReleaseStyleEvent for the style, and through pop-up
 * listeners for budget and house type; the presenter reads everything back through the view
 * getters.
 */
package com.evvalio.jiagallery.diary.release;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.mine.UserInfoResult;
import com.selsavex.android.data.entity.new_diary.DiaryCoverBean;
import com.selsavex.android.domain.newdiary.CoverEditPresenter;
import com.selsavex.android.domain.newdiary.ICoverEditPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.events.ReleaseStyleEvent;
import com.evvalio.jiagallery.diary.events.UploadImageEvent;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.model.ImageModelResult;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jiagallery.widget.HousePopWindow;
import com.evvalio.jiagallery.widget.MenuEditableItem;
import com.evvalio.jiagallery.widget.MenuItem;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiaryCoverEditFragment extends BaseFragment implements View.OnClickListener, KeyboardStatusDetector.KeyboardVisibilityListener, ICoverEditPresenter.ICoverEditView {

    /**
     * Argument key that newInstance writes the diary id under; onCreate reads it back with an ""
     * default, so an empty id means a new diary.
     */
    private static final String EXTRA_ID = "extra_id";
    /**
     * Request codes for startActivityForResult. Only REQ_PICK_IMG is routed to real work; the city
     * picker uses the literal 3000 both when starting and in onActivityResult.
     */
    private static final int REQ_SEL_STYLE = 2002;
    private static final int REQ_PICK_IMG = 2003;

    private EditText titleEdit;
    private TextView styleText;
    private EditText areaEditText;
    private TextView cityText;
    private TextView budgetText;
    private TextView typeText;

    /**
     * Style items currently selected. dealStyleList rebuilds it from the displayed text before the
     * dialog opens, and ReleaseStyleEvent results replace it.
     */
    private ArrayList<ReleaseStyleFragment.Item> styleList;
    /**
     * Each form value is paired with an original snapshot that starts as "". setUserInfo or
     * setCoverInfo overwrite both, and hasChanged calls originalX.equals(current) for each pair.
     */
    private String title;
    private String originalTitle = "";
    private String area;
    private String originalArea = "";
    private String style;
    private String originalStyle = "";
    private String city;
    private String originalCity = "";
    private String budget;
    private String originalBudget = "";
    /**
     * Static, so it is shared by every instance of this fragment and can be set from outside
     * through setTemplate; onViewCreated resets it to "" on each view creation.
     */
    public static String templateName;
    private String originalTemplateName = "";
    private String type;
    private String originalType = "";

    /**
     * House type split into pieces, for example "2室,1厅,1厨,1卫" gives four entries. When non-null,
     * getHouseType and getLabelsName use it instead of type.
     */
    private String[] types;

    /**
     * Initial wheel positions, handed to HousePopWindow only when that pop-up is first created.
     */
    private int[] housePosition = new int[]{1, 1, 1, 1};
    private ArrayWheelPicker budgetSheet;
    private HousePopWindow houseSheet;
    /**
     * Either a remote URL starting with "http" or a local file path from the cropper. That prefix
     * decides how setDiaryCoverInfo shows it and whether uploadCoverImage uploads it.
     */
    private String coverImagePath = "";
    private String originalCoverImagePath = "";
    private SharePreferenceUtil mSharePreferenceUtil;
    private GeocodeBean mGeocode;
    private ICoverEditPresenter presenter;
    private OnStatusChangeListener listener;
    private String id;
    private JiaSimpleDraweeView coverImage;
    private TextView editBtn;
    private LinearLayout mInitLayout;

    /**
     * Stays 2 until setCoverInfo replaces it with the bean's status. status is written by the
     * presenter through setReleaseStatus and read by statusChangeShow.
     */
    private int originalStatus = 2;
    private int status;
    private FrameLayout flCover;
    private ImageView imgCover;
    /**
     * Makes presenter.getUserInfo run only on the first view creation of a new diary; later
     * recreations re-render the fields already held.
     */
    private boolean hasCreate = false;

    public static DiaryCoverEditFragment newInstance(String id) {
        Bundle args = new Bundle();
        DiaryCoverEditFragment fragment = new DiaryCoverEditFragment();
        args.putString(EXTRA_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * onCreate overwrites id from the arguments, so a value set here before onCreate does not
     * survive.
     */
    public void setDiaryId(String diaryId) {
        this.id = diaryId;
    }

    /**
     * The host activity is expected to implement OnStatusChangeListener, because setCoverInfo
     * reports the diary status through it. If the host does not, the cast failure is only printed
     * and listener stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            this.listener = (OnStatusChangeListener) context;
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    /**
     * Picks which cover area is shown. Status 1 or 2, or any existing diary id, shows flCover.
     * Only a new diary with some other status shows imgCover; for example, an empty id with status
     * 0 shows imgCover.
     */
    private void statusChangeShow() {
        if (this.status == 1 || this.status == 2) {
            flCover.setVisibility(View.VISIBLE);
            imgCover.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(id)) {
                flCover.setVisibility(View.VISIBLE);
                imgCover.setVisibility(View.GONE);
            } else {
                flCover.setVisibility(View.GONE);
                imgCover.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume because the presenter can change status while the fragment
        // is paused.
        statusChangeShow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.id = getArguments().getString(EXTRA_ID, "");
        // Registered here and unregistered in onDestroy, so style events are received for the
        // whole fragment lifetime, not just while the view exists.
        EventBus.getDefault().register(this);
        mSharePreferenceUtil = new SharePreferenceUtil(getActivity());
        mGeocode = mSharePreferenceUtil.getGeocode();
        this.presenter = new CoverEditPresenter(this);
        track.onPageCreate("page_diary_info_post");
        // A new diary gets a default title built from the signed-in user's nickname. The watcher
        // and setDiaryCoverInfo later keep it in sync with the title field.
        if (TextUtils.isEmpty(id)) {
            title = String.format("%s的家", app.getUserInfo().nickname);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diary_cover_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard listener clears focus when the soft keyboard closes; see
        // onVisibilityChanged.
        registerKeyboardListener(view);
        templateName = "";
        this.coverImage = view.findViewById(R.id.cover_image);
        this.editBtn = view.findViewById(R.id.text_view);
        this.imgCover = view.findViewById(R.id.img_cover);
        this.flCover = view.findViewById(R.id.fl_cover);
        this.mInitLayout = view.findViewById(R.id.linear_layout);
        this.editBtn.setOnClickListener(this);

        titleEdit = (EditText) view.findViewById(R.id.title_edit);
        titleEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared text stores "", which makes isFillIn and isBaseFillIn return false.
                title = s.toString();
            }
        });

        // The rows must be initialised before any data load, because setDiaryCoverInfo writes
        // straight into the text views these calls look up.
        initAreaItem(view);
        initStyleItem(view);
        initCityItem(view);
        initBudgetItem(view);
        initTypeItem(view);
        // With an id the data comes from the server. Without one, the first creation loads
        // defaults and any later creation only redraws the values kept in the fields.
        if (!TextUtils.isEmpty(id)) {
            getDiaryCoverInfo();
        } else {
            if (!hasCreate) {
                hasCreate = true;
                presenter.getUserInfo();
            } else {
                setDiaryCoverInfo();
            }

        }
        statusChangeShow();
    }

    /**
     * Asks the presenter for the diary's cover data; setCoverInfo is the view callback that takes
     * such data in.
     */
    public void getDiaryCoverInfo() {
        presenter.getCoverInfo();
    }


    private void setDiaryCoverInfo() {
        if (!TextUtils.isEmpty(coverImagePath)) {
            if (coverImagePath.startsWith("http")) {
                this.coverImage.setImageUrl(coverImagePath);
            } else {
                this.coverImage.setImageUrl("file:///" + coverImagePath);
            }
            // Re-rendering makes the displayed cover the baseline for hasChanged.
            this.originalCoverImagePath = coverImagePath;
            this.editBtn.setVisibility(View.VISIBLE);
            this.mInitLayout.setVisibility(View.GONE);
        } else {
            this.coverImage.setClickable(true);
            this.coverImage.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(title)) {
            titleEdit.setText(title);
            // Places the cursor at the end of the restored title.
            titleEdit.setSelection(title.length());
        }
        if(!TextUtils.isEmpty(area)){
            areaEditText.setText(area + "㎡");
        }
        if (!TextUtils.isEmpty(style)) {
            styleText.setText(style);
        }

        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
        }

        if (!TextUtils.isEmpty(budget)) {
            budgetText.setText(budget);
        }

        if (!TextUtils.isEmpty(type)) {
            typeText.setText(type);
        }
    }

    private void registerKeyboardListener(View view) {
        KeyboardStatusDetector detector = new KeyboardStatusDetector().registerView(view);
        detector.setVisibilityListener(this);
    }

    /**
     * The area accepts digits only. AreaValidator copies typed text into area and swaps the suffix
     * in and out.
     */
    private void initAreaItem(View view) {
        MenuEditableItem item = (MenuEditableItem) view.findViewById(R.id.item_area);
        areaEditText = item.getRightView();
        areaEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        areaEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        new InfoInputLine(areaEditText, new AreaValidator(this));
    }

    private void initStyleItem(View view) {
        // Capacity 3 matches the 3 passed to ReleaseStyleFragment.newInstance in onClick.
        styleList = new ArrayList<>(3);
        MenuItem item = (MenuItem) view.findViewById(R.id.item_style);
        styleText = item.getRightView();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) styleText.getLayoutParams();

        item.setOnClickListener(this);
    }

    public static void setTemplate(String name){
        templateName = name;
    }
    private void initCityItem(View view) {
        MenuItem item = (MenuItem) view.findViewById(R.id.item_city);
        cityText = item.getRightView();
        item.setOnClickListener(this);
    }

    private void initBudgetItem(View view) {
        MenuItem item = (MenuItem) view.findViewById(R.id.item_budget);
        budgetText = item.getRightView();
        item.setOnClickListener(this);
    }

    private void initTypeItem(View view) {
        MenuItem item = (MenuItem) view.findViewById(R.id.item_type);
        typeText = item.getRightView();
        item.setOnClickListener(this);
    }

    /**
     * The edit button and the empty cover image both open the picker, passing the view's current
     * aspect ratio and the existing path. Style selection rebuilds styleList from the shown text
     * and opens the dialog; its result comes back as a ReleaseStyleEvent, not through
     * onActivityResult.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_view:
            case R.id.cover_image:
                Util.hideSoftInput(view);
                startActivityForResult(CoverImagePickActivity.getStartIntent(getContext(),
                        getViewAspectRatio(coverImage), coverImagePath), REQ_PICK_IMG);
                break;
            case R.id.item_style:
                dealStyleList();
                ReleaseStyleFragment.newInstance(3, styleList).show(getActivity()
                        .getSupportFragmentManager().beginTransaction(), "style");
                break;
            case R.id.item_city:
                startActivityForResult(CitySelectedActivity.getStartPageIntent(getContext()), 3000);
                break;
            case R.id.item_budget:
                showBudgetSheet();
                break;
            case R.id.item_type:
                showHouseSheet();
                break;
        }
    }

    /**
     * Built once and reused. The listener looks the chosen text up in budget_array by position, so
     * it relies on the picker showing that same array in the same order.
     */
    private void showBudgetSheet() {
        if (budgetSheet == null) {
            budgetSheet = new ArrayWheelPicker(getContext());
            budgetSheet.setItemSelectedListener(new ArrayWheelPicker.OnItemSelectedListener() {
                @Override
                public void OnItemSelected(String selected, int position) {
                    budget = getResources().getStringArray(R.array.budget_array)[position];
                    budgetText.setText(budget);
                }
            });
            budgetSheet.setDataArrays(getResources().getStringArray(R.array.budget_array));

        }
        budgetSheet.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * With " " as the separator, a result such as "2室 1厅 1厨 1卫" is split into types and joined
     * without spaces into type ("2室1厅1厨1卫"). An empty result keeps the previous choice.
     * housePosition only seeds the wheels on first creation.
     */
    private void showHouseSheet() {
        if (houseSheet == null) {
            houseSheet = new HousePopWindow(getContext());
            houseSheet.setSeparator(" ");
            houseSheet.setResultListener(new HousePopWindow.OnResultListener() {
                @Override
                public void onResult(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        types = result.split(" ");
                        type = result.replace(" ", "");
                        typeText.setText(type);
                    }
                }
            });
            houseSheet.setWheel(housePosition);
        }
        houseSheet.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Multiplying by 1f forces float division; for example, a 1080 by 720 view gives 1.5. A view
     * that is not laid out yet has height 0, and the float division then yields Infinity or NaN.
     */
    public float getViewAspectRatio(View view) {
        return view.getWidth() * 1f / view.getHeight();
    }

    /**
     * When the keyboard hides, focus moves off the edited field so the AreaValidator focus checks
     * see it as unfocused.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            clearFocus();
        }
    }

    private void clearFocus() {
        // Hides the keyboard for whatever view has focus, then hands focus to the fragment's root
        // view.
        Util.hideSoftInput(getActivity().getCurrentFocus());
        getView().requestFocus();
    }

    /**
     * Receives every object posted on the default bus. Only a ReleaseStyleEvent with a non-empty
     * item list replaces the selection; an empty list keeps the previous styles.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ReleaseStyleEvent) {
            List<ReleaseStyleFragment.Item> items = ((ReleaseStyleEvent) event).getItems();
            if (items != null && !items.isEmpty()) {
                styleList.clear();
                styleList.addAll(items);
                updateStyle();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results go straight to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_PICK_IMG:
                    // On the first successful pick, the placeholder is swapped for the edit button
                    // and the image stops taking clicks, so only the edit button reopens the
                    // picker.
                    if (editBtn.getVisibility() == View.GONE) {
                        coverImage.setClickable(false);
                        editBtn.setVisibility(View.VISIBLE);
                        mInitLayout.setVisibility(View.GONE);
                    }
                    // The cropped file path arrives in the "clip_path" extra and is shown as a
                    // local file URL.
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("clip_path"))) {
                        coverImagePath = data.getStringExtra("clip_path");
                        coverImage.setImageUrl("file:///" + coverImagePath);
                    }
                    break;
                case 3000:
                    // The chosen city arrives in the "city" extra; an empty value keeps the
                    // current city.
                    String city = data.getStringExtra("city");
                    if (!TextUtils.isEmpty(city)) {
                        updateCity(city);
                    }
                    break;
                case REQ_SEL_STYLE:
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rebuilds styleList by matching each comma-separated title in the shown text against the
     * catalogue from getItems, keeping the text's order and dropping titles that do not match.
     * "".split(",") yields one empty element, so empty text gives length 1, not 0, and simply
     * finds no match.
     */
    private void dealStyleList() {
        styleList.clear();
        String text = styleText.getText().toString().trim();
        String[] arr = text.split(",");
        if (arr.length <= 0) return;
        ArrayList<ReleaseStyleFragment.Item> items = getItems();
        for (String styleTitle : arr) {
            for (ReleaseStyleFragment.Item item : items) {
                if (styleTitle.equals(item.getTitle())) {
                    styleList.add(item);
                    break;
                }
            }
        }
    }

    /**
     * Joins the selected titles with commas and no trailing comma, for example A, B and C give
     * "A,B,C". dealStyleList relies on this exact format when it splits the text again.
     */
    private void updateStyle() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < styleList.size(); i++) {
            ReleaseStyleFragment.Item item = styleList.get(i);
            builder.append(item.getTitle());
            if (i != styleList.size() - 1) {
                builder.append(",");
            }
        }
        this.style = builder.toString();
        styleText.setText(this.style);
    }

    private void updateCity(String city) {
        this.city = city;
        cityText.setText(this.city);
    }

    /**
     * Holds the fragment through a WeakReference, so the input line does not keep the fragment
     * reachable; isValid is true only while the fragment can still be reached.
     */
    static class AreaValidator extends InfoValidator {
        WeakReference<DiaryCoverEditFragment> mWeakReference;

        @Override
        protected boolean isValid() {
            return getFragment() != null;
        }

        public AreaValidator(DiaryCoverEditFragment fragment) {
            mWeakReference = new WeakReference<DiaryCoverEditFragment>(fragment);
        }

        private DiaryCoverEditFragment getFragment() {
            return mWeakReference != null ? mWeakReference.get() : null;
        }

        @Override
        protected void onPass() {
        }

        /**
         * Copies text into area only while the field has focus. Programmatic setText calls that
         * add "㎡" happen with the field unfocused, so the suffix never reaches area.
         */
        @Override
        protected void onTextChanged(@Nullable CharSequence text) {
            DiaryCoverEditFragment fragment = getFragment();
            if (fragment != null && fragment.areaEditText.isFocused()) {
                fragment.area = text.toString();
            }
        }

        /**
         * Style 1 limits the field to 4 characters and restores the bare number, with the cursor
         * moved to the end in a posted runnable so that it runs after the text change is handled.
         * Any other style allows 10 characters, room for the number plus suffix, and shows area
         * with "㎡". For example, area "90" shows as "90" in the first case and as "90㎡" in the
         * second.
         */
        @Override
        protected void OnEditLengthChanged(@TextLengthStyle int style) {
            DiaryCoverEditFragment fragment = getFragment();
            if (fragment != null) {
                int length;
                if (style == 1) {
                    length = 4;
                    fragment.areaEditText.setFilters(
                            new InputFilter[]{new InputFilter.LengthFilter(length)});
                    if(!TextUtils.isEmpty(fragment.area)){
                        fragment.areaEditText.setText(fragment.area);
                        fragment.areaEditText.post(new Runnable() {
                            @Override
                            public void run() {
                                fragment.areaEditText.setSelection(fragment.areaEditText.getText().length());
                            }
                        });
                    }
                } else {
                    length = 10;
                    fragment.areaEditText.setFilters(
                            new InputFilter[]{new InputFilter.LengthFilter(length)});
                    if(!TextUtils.isEmpty(fragment.area)){
                        fragment.areaEditText.setText(fragment.area + "㎡");
                    }
                }

            }
        }

        @Override
        protected void onEditEmptyChanged() {
        }

        @Override
        protected void onError() {
        }
    }

    /**
     * Requires every value, including the cover path, to be non-null and non-empty.
     */
    public boolean isFillIn() {
        if (TextUtils.isEmpty(coverImagePath)) {
            return false;
        }
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        if (TextUtils.isEmpty(area)) {
            return false;
        }
        if (TextUtils.isEmpty(style)) {
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            return false;
        }
        if (TextUtils.isEmpty(budget)) {
            return false;
        }
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return true;
    }

    /**
     * Same checks as isFillIn without the cover image.
     */
    public boolean isBaseFillIn() {
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        if (TextUtils.isEmpty(area)) {
            return false;
        }
        if (TextUtils.isEmpty(style)) {
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            return false;
        }
        if (TextUtils.isEmpty(budget)) {
            return false;
        }
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return true;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getCoverUrl() {
        return this.coverImagePath;
    }

    @Override
    public String getArea() {
        return this.area;
    }

    @Override
    public String getStyle() {
        return this.style;
    }

    @Override
    public String getCity() {
        return this.city;
    }

    @Override
    public String getBudget() {
        return this.budget;
    }

    /**
     * Prefers the split pieces joined by commas, for example ["2室","1厅"] gives "2室,1厅"; otherwise
     * returns type, which can be null when no house type was set.
     */
    @Override
    public String getHouseType() {
        if (this.types != null) return TextUtils.join(",", this.types);
        return this.type;
    }

    /**
     * Returns the static value, so a template set through setTemplate by any caller shows up here.
     */
    @Override
    public String getTemplateName() {
        return templateName;
    }

    /**
     * Builds a comma-joined label list of style, then house type pieces (or type), then budget,
     * skipping empty parts. For example, style "A", types ["x","y"] and an empty budget give
     * "A,x,y".
     */
    @Override
    public String getLabelsName() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(style)) {
            builder.append(style);
        }

        if (this.types != null && this.types.length > 0) {
            builder.append(builder.length() > 0 ? "," : "")
                    .append(TextUtils.join(",", this.types));

        } else if (this.type != null && !TextUtils.isEmpty(type)) {
            builder.append(builder.length() > 0 ? "," : "")
                    .append(this.type);
        }

        if (!TextUtils.isEmpty(budget)) {
            builder.append(builder.length() > 0 ? "," : "")
                    .append(budget);
        }

        return builder.toString();
    }

    /**
     * Unregisters from the bus to pair with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenter.clean();
        this.presenter = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host activity to receive the diary status loaded in setCoverInfo.
     */
    public interface OnStatusChangeListener {
        void onChanged(int status);
    }

    @Override
    public String getUserId() {
        return app.getUserId_2();
    }

    @Override
    public int getOriginalStatus() {
        return originalStatus;
    }

    @Override
    public void setReleaseStatus(int status) {
        this.status = status;
    }

    @Override
    public int getReleaseStatus() {
        return this.status;
    }

    /**
     * Fills a new diary with defaults: area 90, one style, the city from the stored geocode, a
     * budget and a four-room house type. Each value is copied into its original, so hasChanged
     * stays false until the user edits something. styleList is seeded to match the default style,
     * and the fields are then rendered.
     */
    @Override
    public void setUserInfo(UserInfoResult userInfoResult) {
        statusChangeShow();
        this.area = "90";
        this.originalArea = this.area;

        this.style = "现代";
        this.originalStyle = this.style;
        ReleaseStyleFragment.Item item = new ReleaseStyleFragment.Item(-1, "现代", true, 2);
        this.styleList.add(item);
        this.city = mGeocode.getCityName();
        this.originalCity = this.city;

        this.budget = "30万以上";
        this.originalBudget = this.budget;
        this.types = "2室,1厅,1厨,1卫".split(",");
        this.type = "2室,1厅,1厨,1卫".replaceAll(",", "");
        this.originalType = this.type;

        setDiaryCoverInfo();

    }

    /**
     * Only while the fragment is attached; the host activity must be a BaseActivity.
     */
    @Override
    public void showProgress() {
        if (isAdded())
            ((BaseActivity) getActivity()).showProgress();
    }

    @Override
    public void hideProgress() {
        if (isAdded())
            ((BaseActivity) getActivity()).hideProgress();
    }

    /**
     * Only re-evaluates which cover area is visible.
     */
    @Override
    public void showFailedToast() {
        statusChangeShow();
    }

    @Override
    public String getDiaryId() {
        return this.id;
    }

    /**
     * Normalises server values before storing them. The "㎡" is stripped from area. Spaces in style
     * become commas so that dealStyleList can split it. House type is split on "," or else " ", so
     * "2室 1厅" gives types ["2室","1厅"] and type "2室1厅". A null or empty house type leaves type and
     * originalType untouched. The status goes both into originalStatus and to the host listener.
     */
    @Override
    public void setCoverInfo(DiaryCoverBean bean) {
        this.coverImagePath = bean.getCoverUrl();
        this.originalCoverImagePath = this.coverImagePath;
        this.title = bean.getTitle();
        this.originalTitle = this.title;
        this.area = bean.getArea().replace("㎡", "");
        this.originalArea = this.area;
        this.style = bean.getStyle().replaceAll(" ", ",");
        this.originalStyle = this.style;
        this.city = bean.getCity();
        this.originalCity = this.city;
        this.budget = bean.getBudget();
        this.originalBudget = this.budget;
        templateName = bean.getTemplateName();
        this.originalTemplateName = templateName;
        if (bean.getHouseType() != null && !bean.getHouseType().isEmpty()) {
            if (bean.getHouseType().contains(",")) {
                this.types = bean.getHouseType().split(",");
            } else if (bean.getHouseType().contains(" ")) {
                this.types = bean.getHouseType().split(" ");
            }

            if (this.types != null) {
                this.type = TextUtils.join("", this.types);
            } else {
                this.type = bean.getHouseType();
            }
            this.originalType = this.type;
        }
        this.originalStatus = bean.getStatus();
        this.listener.onChanged(bean.getStatus());

        setDiaryCoverInfo();
    }

    /**
     * Reports the outcome as an UploadImageEvent: 1 for success, 0 for failure. No cover or a
     * remote URL reports 1 right away. A local file is uploaded, and on success the path is
     * replaced by the first returned fileUrl. originalCoverImagePath is not updated, so hasChanged
     * keeps reporting the cover as changed.
     */
    public void uploadCoverImage() {
        if (!TextUtils.isEmpty(coverImagePath)) {
            if (coverImagePath.startsWith("http")) {
                EventBus.getDefault().post(new UploadImageEvent(1));
            } else {
                showProgress();
                RequestUtil.UpLoadImage(coverImagePath, new CallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        hideProgress();
                        ImageModelResult result = (ImageModelResult) data;
                        if (result != null && result.result != null && result.result.size() > 0) {
                            coverImagePath = result.result.get(0).fileUrl;
                            EventBus.getDefault().post(new UploadImageEvent(1));
                        } else {
                            EventBus.getDefault().post(new UploadImageEvent(0));
                        }
                    }

                    @Override
                    public void onFailed(Object data) {
                        hideProgress();
                        EventBus.getDefault().post(new UploadImageEvent(0));
                    }
                });
            }
        } else {
            EventBus.getDefault().post(new UploadImageEvent(1));
        }
    }

    /**
     * Compares each original snapshot with its current value, calling equals on the original.
     * templateName is checked against the static field, so a template set from outside also counts
     * as a change.
     */
    public boolean hasChanged() {
        if (!this.originalCoverImagePath.equals(this.coverImagePath)) {
            return true;
        }
        if (!this.originalTitle.equals(this.title)) return true;
        if (!this.originalArea.equals(this.area)) return true;
        if (!this.originalBudget.equals(this.budget)) return true;
        if (!this.originalType.equals(this.type)) return true;
        if (!this.originalStyle.equals(this.style)) return true;
        if (!this.originalCity.equals(this.city)) return true;
        if (!this.originalTemplateName.equals(templateName)) return true;
        return false;
    }

    /**
     * Catalogue of the seven selectable styles, with titles from string resources and the last
     * argument running 0 to 6. dealStyleList matches the shown style titles against these titles.
     */
    ArrayList<ReleaseStyleFragment.Item> getItems() {
        ArrayList<ReleaseStyleFragment.Item> list = new ArrayList<>();
        list.add(new ReleaseStyleFragment.Item(R.drawable.style_oushi, getString(R.string.perfer_style_oushi), false, 0));
        list.add(new ReleaseStyleFragment.Item(R.drawable.style_tianyuan, getString(R.string.perfer_style_tianyuan), false, 1));
        list.add(new ReleaseStyleFragment.Item(R.drawable.style_xiandai, getString(R.string.perfer_style_xiandai), false, 2));
        list.add(new ReleaseStyleFragment.Item(R.drawable.style_zhongshi, getString(R.string.perfer_style_zhongshi), false, 3));
        list.add(new ReleaseStyleFragment.Item(R.drawable.style_dizhonghai, getString(R.string.perfer_style_dizhonghai), false, 4));
        list.add(new ReleaseStyleFragment.Item(R.drawable.style_yijia, getString(R.string.perfer_style_yijia), false, 5));
        list.add(new ReleaseStyleFragment.Item(R.drawable.style_meishi, getString(R.string.perfer_style_meishi), false, 6));
        return list;
    }


}
