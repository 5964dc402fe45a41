/*
 * Runs a booking form for the designer of one design case. It collects name, phone, city, floor
 * area, budget and start time, validates them, and hands submission to a CaseDetailPresenter,
 * which calls back into this fragment through the CaseDetailView methods. Form values live in
 * plain fields that the input lines' text callbacks and the wheel pickers update, and the
 * presenter reads them back through getName, getPhone and getArea. setDesignCase must run before
 * onCreate on a fresh instance, because onCreate takes its defaults from the case's budgets and
 * time labels. Once the form is submitted, submitSuccess replaces it with a confirmation message.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.designcase.CaseDetailPresenter;
import com.selsavex.android.domain.designcase.ICaseDetailPresenter;
import com.selsavex.gettui.push.JiaGetuiPushManager;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.adapter.CaseRecommendListAdapter;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Serves as the keyboard listener, the presenter's view and the click handler for the form rows,
 * the portrait, the submit button and the scroll container; a click on the container matches no
 * case in onClick, so it only clears focus.
 */
public class CaseDetailLastFragment extends BaseFragment implements KeyboardStatusDetector.KeyboardVisibilityListener,
		ICaseDetailPresenter.CaseDetailView, View.OnClickListener {

	private View view;
	private ICaseDetailPresenter presenter;

	private TextView designerInfo;
	private JiaSimpleDraweeView designerPortrait;

	private NestedScrollView nestedScrollView;

	/**
	 * Starts as an empty string in onCreate and is updated, trimmed, only while nameEdit has
	 * focus.
	 */
	private String name;
	protected InfoInputLine nameInputLine;
	private EditText nameEdit;

	protected InfoInputLine phoneInputLine;
	/**
	 * Prefilled from the user profile when the profile has a phone, in which case showPhone is
	 * false and the phone row is hidden.
	 */
	private String phone;
	private EditText phoneEdit;

	/**
	 * Comes from the location manager's user-selected city or from the city picker result;
	 * checkCity rejects an empty value.
	 */
	private String city;
	private TextView cityText;

	/**
	 * Holds only the typed digits, without the unit; it defaults to "100" in onCreate.
	 */
	private String area;
	protected InfoInputLine areaInputLine;
	private EditText areaEdit;

	/**
	 * onCreate takes index 1 as the default budget, so the case must provide at least two entries.
	 */
	private String[] budgetArray;
	private String budget;
	private TextView budgetText;

	/**
	 * onCreate defaults to the first label, and the time picker's selected position indexes
	 * straight into this list.
	 */
	private List<ReservationInfoResult.TimeLabel> timeLabels;
	private ReservationInfoResult.TimeLabel timeLabel;
	private TextView timeText;

	private TextView submitButton;

	private LinearLayout reminderLayout;
	private TextView reminderText;
	private ImageView reminderIcon;

	private TextView promptText;

	/**
	 * True only when the user profile has no phone; it decides whether the phone row exists and
	 * which validators doValidate runs.
	 */
	private boolean showPhone;

	private ArrayWheelPicker timePicker;
	private ArrayWheelPicker budgetPicker;
	private View shadowView;

	private RecyclerView recyclerView;

	private List<DesignCase> recommendList;
	private Designer designer;
	private CaseRecommendListAdapter adapter;
	private DesignCase designCase;

	/**
	 * Copies the designer, budgets, time labels and recommended cases out of the case, so that
	 * they survive recreation along with the parcel saved in onSaveInstanceState.
	 */
	public void setDesignCase(DesignCase designCase) {
		this.designCase = designCase;
		designer = designCase.getDesigner();
		budgetArray = designCase.getBudgets();
		timeLabels = designCase.getTimeLabels();
		recommendList = designCase.getRecommendDesignCases();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation, the case is rebuilt from the "design_case" parcel and every derived
		// field is restored through setDesignCase.
		if (savedInstanceState != null) {
			setDesignCase((DesignCase) savedInstanceState.getParcelable("design_case"));
		}

		name = "";
		area = "100";
		// Default selections: with budgets {"A","B","C"}, budget becomes "B", and the time becomes
		// the first label.
		budget = budgetArray[1];
		timeLabel = timeLabels.get(0);

		// The presenter has to exist before onViewCreated, because the input line validators built
		// there call it.
		presenter = new CaseDetailPresenter();
		presenter.setView(this);

		if (!TextUtils.isEmpty(JiaLocationManager.getInstance().getUserSelectCity(getContext()))) {
			city = JiaLocationManager.getInstance().getUserSelectCity(getContext());
		}
		// When the profile has a phone, initPhone hides the phone row and never creates
		// phoneInputLine, so doValidate skips the phone check.
		if (!TextUtils.isEmpty(app.getUserInfo().phone)) {
			phone = app.getUserInfo().phone;
			showPhone = false;
		} else {
			showPhone = true;
		}

		ObjectInfo objectInfo = ObjectInfo.create(getContext());
		track.trackUserAction("create_bid_browser", objectInfo);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("design_case", designCase);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
	Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_case_detail_last, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		this.view = view;
		initViews();
	}

	/**
	 * These flags make onPageFirstVisible run once: setUserVisibleHint is ignored until the
	 * activity exists, and onActivityCreated then handles a page that is already visible.
	 */
	private boolean isActivityCreated = false;
	private boolean isFirstVisible = false;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		isActivityCreated = true;

		if (getUserVisibleHint()) {
			if (!isFirstVisible) {
				isFirstVisible = true;
				onPageFirstVisible();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// Posting waits until layout has run, so getLineCount reflects the wrapped text; with
		// exactly two lines, both texts are left-aligned, and otherwise they are centred.
		designerInfo.post(new Runnable() {
			@Override
			public void run() {
				if (designerInfo.getLineCount() == 2) {
					designerInfo.setGravity(Gravity.LEFT);
					promptText.setGravity(Gravity.LEFT);
				} else {
					designerInfo.setGravity(Gravity.CENTER);
					promptText.setGravity(Gravity.CENTER);
				}
			}
		});
	}

	/**
	 * Hints that arrive before onActivityCreated are dropped here; onActivityCreated re-reads
	 * getUserVisibleHint to cover them.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isActivityCreated) {
			if (isVisibleToUser) {
				if (!isFirstVisible) {
					isFirstVisible = true;
					onPageFirstVisible();
				}
				onPageStart();
			} else {
				onPageEnd();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (getUserVisibleHint()) {
			onPageStart();
		}
	}

	private void onPageFirstVisible() {
		lazyLoad();
	}

	private void lazyLoad() {

	}

	/**
	 * Called both when the page becomes visible and on resume; the recommendation section shows
	 * only for a non-empty list, and the adapter is refilled on each call once the page has been
	 * seen.
	 */
	private void onPageStart() {
		if (recommendList != null && recommendList.size() > 0) {
			view.findViewById(R.id.linear_layout).setVisibility(View.VISIBLE);
			if (isFirstVisible) {
				adapter.setList(recommendList);
			}
		} else {
			view.findViewById(R.id.linear_layout).setVisibility(View.GONE);
		}
	}

	private void onPageEnd() {

	}

	private void initViews() {

		// The keyboard detector watches the same container, so hiding the keyboard reaches
		// onVisibilityChanged and clears focus.
		new KeyboardStatusDetector().registerView(
				view.findViewById(R.id.main_container)).setVisibilityListener(this);
		nestedScrollView = (NestedScrollView) view.findViewById(R.id.main_container);
		nestedScrollView.setOnClickListener(this);

		// Order matters: initPicker needs budgetArray, and the setArea, setTime and setBudget
		// calls below use areaEdit, nameInputLine and the row texts created by these methods.
		initDesigner();
		initReminder();
		initRecyclerView();
		initName();
		initCity();
		initBudget();
		initArea();
		initTime();
		initPhone();
		initPicker();
		initSubmitButton();

		// Writes the defaults from onCreate into the rows so that the form opens already filled.
		if (!TextUtils.isEmpty(area)) {
			setArea(area);
		}
		if (timeLabel != null) {
			setTime(timeLabel.labelName);
		}
		if (!TextUtils.isEmpty(budget)) {
			setBudget(budget);
		}
	}

	private void initSubmitButton() {
		submitButton = (TextView) view.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		submitButton.setText(R.string.submit);
	}

	private void initDesigner() {
		designerPortrait = (JiaSimpleDraweeView) view.findViewById(R.id.user_icon);
		designerPortrait.setOnClickListener(this);
		designerInfo = (TextView) view.findViewById(R.id.designer_name);
		promptText = (TextView) view.findViewById(R.id.prompt_text);
		designerPortrait.setImageUrl(Util.getAvatarUrl(designer.getPhoto()));
		// The greeting uses the nickname when one is set and a generic salutation otherwise; both
		// include the designer's account name.
		if (!TextUtils.isEmpty(app.getUserInfo().nickname)) {
			designerInfo.setText(String.format("亲爱的%1$s，%2$s欢迎您",
					app.getUserInfo().nickname, designer.getAccountName()));
		} else {
			designerInfo.setText(String.format("亲爱的最美装修用户，%s欢迎您", designer.getAccountName()));
		}
	}

	private void initReminder() {
		reminderLayout = (LinearLayout) view.findViewById(R.id.reminder_layout);
		reminderLayout.setVisibility(View.GONE);
		reminderText = (TextView) view.findViewById(R.id.reminder_text);
		reminderIcon = (ImageView) view.findViewById(R.id.reminder_icon);
	}

	private void initRecyclerView() {
		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		// Turning off nested scrolling lets the outer NestedScrollView scroll the list together
		// with the form.
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		adapter = new CaseRecommendListAdapter(getContext());
		recyclerView.setAdapter(adapter);
	}

	private void initName() {
		View nameView = view.findViewById(R.id.view1);
		nameView.findViewById(R.id.rowIcon).setVisibility(View.INVISIBLE);
		((TextView) nameView.findViewById(R.id.rowText)).setText(R.string.your_name);
		nameEdit = (EditText) nameView.findViewById(R.id.item_txt_edit);
		nameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		nameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		// isValid delegates to the presenter, which reads the value back through getName, so the
		// name field must be current before validation.
		nameInputLine = new InfoInputLine(nameView, new InfoValidator() {
			@Override
			protected boolean isValid() {
				return presenter.checkName();
			}

			@Override
			protected void onTextChanged(@Nullable CharSequence text) {
				// The focus check keeps text that the code writes into an unfocused field, such as
				// the input_result display string, from replacing the stored name.
				if (nameEdit.isFocused()) {
					name = text.toString().trim();
				}
			}

			@Override
			public void onError() {
				presenter.showReminder(getNameError());
			}

			@Override
			public void onPass() {
				// Once the name passes, presenter checks are re-run for later fields that already
				// have values; the phone is considered only when its row is shown.
				presenter.hideReminder();
				if (showPhone) {
					if (!TextUtils.isEmpty(phone) && presenter.checkPhone() &&
							!TextUtils.isEmpty(area)) {
						presenter.checkArea();
					}
				} else {
					if (!TextUtils.isEmpty(area)) {
						presenter.checkArea();
					}
				}
			}

			@Override
			protected void onEditEmptyChanged() {
			}

			// Style 1 restores the raw name with a 10-character limit and posts the cursor move to
			// the end, so it runs after the new text is applied; any other style raises the limit
			// to 15 to fit the name inside the input_result format.
			@Override
			public void OnEditLengthChanged(@TextLengthStyle int style) {

				if (style == 1) {
					nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
					if (!TextUtils.isEmpty(name)) {
						nameEdit.setText(name);
						nameEdit.post(new Runnable() {
							@Override
							public void run() {
								nameEdit.setSelection(nameEdit.getText().length());
							}
						});
					}
				} else {
					nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
					if (!TextUtils.isEmpty(name)) {
						nameEdit.setText(getString(R.string.input_result, name));
					}
				}
			}
		});
		// One shared observer is registered on every input line; setBudget, setTime, setArea and
		// the city result notify it through nameInputLine.
		nameInputLine.addObserver(observer);
	}

	private void initCity() {
		View cityView = view.findViewById(R.id.view3);
		cityView.setOnClickListener(this);
		((TextView) cityView.findViewById(R.id.rowText)).setText(getString(R.string.my_city));
		cityText = (TextView) cityView.findViewById(R.id.rowSubText);
		// Shows the city found in onCreate, if there was one.
		if (!TextUtils.isEmpty(city)) {
			setCity(city);
		}
	}

	private void initBudget() {
		View budgetView = view.findViewById(R.id.view5);
		budgetView.setOnClickListener(this);
		((TextView) budgetView.findViewById(R.id.rowText)).setText(Html.fromHtml(getString
				(R.string.budget_title)));
		budgetText = (TextView) budgetView.findViewById(R.id.rowSubText);
	}

	private void initArea() {
		View areaView = view.findViewById(R.id.view4);
		((TextView) areaView.findViewById(R.id.rowText)).setText(Html.fromHtml(getString(R
				.string.building_area)));
		areaEdit = (EditText) areaView.findViewById(R.id.item_txt_edit);
		areaEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Digits only; in raw mode the limit of 4 caps the area at 9999, and the formatted mode
		// allows 10 characters for the unit text.
		areaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		areaInputLine = new InfoInputLine(areaView, new InfoValidator() {
			@Override
			protected boolean isValid() {
				return presenter.checkArea();
			}

			@Override
			protected void onTextChanged(@Nullable CharSequence text) {
				if (areaEdit.isFocused()) {
					// The value is stored untrimmed, unlike the name.
					area = text.toString();
				}
			}

			@Override
			public void onError() {
				presenter.showReminder(getAreaError());
			}

			@Override
			public void onPass() {
				presenter.hideReminder();
				// With the phone row shown, the phone is re-checked only when the name is filled
				// and valid and the phone is filled; without that row, the area check runs again.
				if (showPhone) {
					if (!TextUtils.isEmpty(name) && presenter.checkName() && !TextUtils
							.isEmpty(phone)) {
						presenter.checkPhone();
					}
				} else {
					if (!TextUtils.isEmpty(area)) {
						presenter.checkArea();
					}
				}
			}

			@Override
			protected void onEditEmptyChanged() {
			}

			@Override
			public void OnEditLengthChanged(@TextLengthStyle int style) {
				if (style == 1) {
					areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
					if (!TextUtils.isEmpty(area)) {
						areaEdit.setText(area);
						areaEdit.post(new Runnable() {
							@Override
							public void run() {
								areaEdit.setSelection(areaEdit.getText().length());
							}
						});
					}
				} else {
					areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
					if (!TextUtils.isEmpty(area)) {
						areaEdit.setText(getString(R.string.input_area, area));
					}
				}
			}
		});
		areaInputLine.addObserver(observer);
	}

	private void initTime() {
		View timeView = view.findViewById(R.id.view6);
		timeView.findViewById(R.id.rowIcon).setVisibility(View.INVISIBLE);
		timeView.setOnClickListener(this);
		((TextView) timeView.findViewById(R.id.rowText)).setText(R.string
				.what_time_to_decorate);
		timeText = (TextView) timeView.findViewById(R.id.rowSubText);
	}

	private void initPhone() {
		View phoneView = view.findViewById(R.id.view2);
		// When this branch is skipped, phoneEdit and phoneInputLine stay null, so any code that
		// touches them must first check showPhone.
		if (showPhone) {
			phoneView.setVisibility(View.VISIBLE);
			((TextView) phoneView.findViewById(R.id.rowText)).setText(getString(R.string.your_phone));
			phoneEdit = (EditText) phoneView.findViewById(R.id.item_txt_edit);
			phoneEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
			phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneInputLine = new InfoInputLine(phoneView, new InfoValidator() {
				@Override
				protected boolean isValid() {
					return presenter.checkPhone();
				}

				@Override
				protected void onTextChanged(@Nullable CharSequence text) {
					if (phoneEdit.isFocused()) {
						// Stored only while focused, like the other fields, so the formatted
						// display text never becomes the stored phone.
						phone = text.toString();
					}
				}

				@Override
				protected void onError() {
					presenter.showReminder(getPhoneError());
				}

				@Override
				protected void onPass() {
					presenter.hideReminder();
					if (!TextUtils.isEmpty(name)) {
						if (presenter.checkName() && !TextUtils.isEmpty(area)) {
							presenter.checkArea();
						}
					} else {
						if (!TextUtils.isEmpty(area)) {
							presenter.checkArea();
						}
					}
				}

				@Override
				protected void onEditEmptyChanged() {
				}

				@Override
				protected void OnEditLengthChanged(@TextLengthStyle int style) {
					if (style == 1) {
						// Raw mode allows 11 digits; the formatted mode allows 15 characters so
						// that input_result fits.
						phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
						if (!TextUtils.isEmpty(phone)) {
							phoneEdit.setText(phone);
							phoneEdit.post(new Runnable() {
								@Override
								public void run() {
									phoneEdit.setSelection(phoneEdit.getText().length());
								}
							});
						}
					} else {
						phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
						if (!TextUtils.isEmpty(phone)) {
							phoneEdit.setText(getString(R.string.input_result, phone));
						}
					}
				}
			});
			phoneInputLine.addObserver(observer);
		} else {
			phoneView.setVisibility(View.GONE);
		}
	}

	private void initPicker() {
		shadowView = view.findViewById(R.id.shadow);

		budgetPicker = new ArrayWheelPicker(getActivity());
		// Each picker is filled only when its data is non-empty; the selection callbacks index the
		// same arrays.
		if (budgetArray != null && budgetArray.length > 0) {
			budgetPicker.setDataArrays(budgetArray);
		}
		// The shadow that dims the page is shown by showBudgetWindow and showTimeWindow and hidden
		// again when either picker is dismissed.
		budgetPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				shadowView.setVisibility(View.GONE);
			}
		});
		budgetPicker.setItemSelectedListener(new ArrayWheelPicker.OnItemSelectedListener() {
			@Override
			public void OnItemSelected(String tag, int position) {
				// The position maps straight to budgetArray, and the presenter receives the chosen
				// text.
				budget = budgetArray[position];
				presenter.setBudget(budget);
			}
		});

		timePicker = new ArrayWheelPicker(getActivity());
		if (timeLabels != null && !timeLabels.isEmpty()) {
			timePicker.setDataList(timeLabels);
		}
		timePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				shadowView.setVisibility(View.GONE);
			}
		});
		timePicker.setItemSelectedListener(new ArrayWheelPicker.OnItemSelectedListener() {
			@Override
			public void OnItemSelected(String tag, int position) {
				// The label object is kept, not only its name, because getSubmitJson also sends
				// its labelId.
				timeLabel = timeLabels.get(position);
				presenter.setTime(timeLabel.labelName);
			}
		});
	}

	private void setCity(String city) {
		this.city = city;
		// The raw city is stored and the row shows it wrapped in the input_result format.
		cityText.setText(getString(R.string.input_result, this.city));
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
		if (!visible) {
			presenter.clearFocus();
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getPhone() {
		return phone;
	}

	@Override
	public String getArea() {
		return area;
	}

	@Override
	public void clearFocus() {
		// Hides the keyboard for whatever view currently has focus, then moves focus to the root
		// view so that no edit field keeps it.
		Util.hideSoftInput(getActivity().getCurrentFocus());
		view.requestFocus();
	}

	@Override
	public void hideReminder() {
		reminderLayout.setVisibility(View.GONE);
	}

	/**
	 * All errors share a single reminder bar, so each call replaces the previous message, and a
	 * later passing check that calls hideReminder removes it.
	 */
	@Override
	public void showReminder(String error) {
		reminderLayout.setVisibility(View.VISIBLE);
		reminderLayout.setBackgroundResource(R.drawable.light_blur_error_bg);
		reminderIcon.setVisibility(View.VISIBLE);
		reminderIcon.setImageResource(R.drawable.error_icon);
		reminderText.setTextColor(ContextCompat.getColor(getContext(), R.color
				.color_text_black));
		reminderText.setText(error);
		reminderText.setGravity(Gravity.START);
	}

	@Override
	public String getPhoneError() {
		return getString(R.string.phone_error_prompt);
	}

	@Override
	public String getAreaError() {
		return getString(R.string.area_error_prompt);
	}

	@Override
	public String getNameError() {
		return getString(R.string.name_error_prompt);
	}

	@Override
	public void selectCity() {
		// The request code must match the check in onActivityResult, which reads the chosen city
		// from the "city" extra.
		startActivityForResult(CitySelectedActivity.getStartPageIntent(getActivity()), CitySelectedActivity.CITY_SELECTED_REQUEST_CODE);
	}

	/**
	 * setBudget, setTime and setArea change only the displayed text and then notify the shared
	 * observer; the stored budget, time label and area are set elsewhere.
	 */
	@Override
	public void setBudget(String budget) {
		budgetText.setText(getString(R.string.input_result, budget));
		nameInputLine.updateObservers();
	}

	@Override
	public void setTime(String time) {
		timeText.setText(getString(R.string.input_result, time));
		nameInputLine.updateObservers();
	}

	@Override
	public void setArea(String area) {
		// Shows the area in the input_area format; the area field itself keeps the raw digits.
		areaEdit.setText(getString(R.string.input_area, area));
		nameInputLine.updateObservers();
	}

	@Override
	public void showBudgetWindow() {
		// The picker is anchored to the bottom of the main container, with the shadow shown behind
		// it until dismissal.
		budgetPicker.showAtLocation((View) view.findViewById(R.id.main_container), Gravity.BOTTOM, 0, 0);
		shadowView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showTimeWindow() {
		timePicker.showAtLocation((View) view.findViewById(R.id.main_container), Gravity.BOTTOM, 0, 0);
		shadowView.setVisibility(View.VISIBLE);
	}

	@Override
	public void toDesignerPage() {
		// The designer's user id is parsed as an int, so a non-numeric id throws
		// NumberFormatException.
		startActivity(DesignerActivity.getStartIntent(getActivity(), Integer.parseInt(designer.getUserId())));
	}

	@Override
	public String getSubmitJson() {
		// Builds a flat map of request fields and serialises it with Util.objectToJson.
		Map<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(app.getUserId_2())) {
			params.put("user_id", app.getUserId_2());
		}
		if (designer != null && !TextUtils.isEmpty(designer.getUserId())) {
			params.put("desired_designer_ids", designer.getUserId());
		}
		if (!TextUtils.isEmpty(designer.getUserId()))
			params.put("designer_id", designer.getUserId());

		// require_form carries a nested JSON text built by String.format, so area "100" becomes
		// "100㎡", and a null city, name or phone is written as the text "null".
		params.put("require_form",
				String.format("{\"basicInfo0\":{\"所在城市\":\"%1$s\",\"装修预算\":\"%2$s\",\"面积\":\"%3$s㎡\",\"开始装修时间\":\"%4$s\", \"称呼\":\"%5$s\", " +
						"\"手机号码\": \"%6$s\"}}", city, budget, area, timeLabel.labelName, name, phone));
		// The case id is sent only when it is non-empty.
		if (!TextUtils.isEmpty(designCase.getId())) {
			params.put("design_case_id", designCase.getId() );
		}
		if (timeLabel != null) {
			params.put("decoration_time_flag", timeLabel.labelId);
		}
		params.put("source_from_type", 2);
		params.put("platform_id", JiaGetuiPushManager.getInstance().getCID(getActivity()));
		params.put("phone", phone);
		params.put("require_ratio", 1);
		params.put("app_version", Util.getVersionName(getActivity()));
		// The tracking id is added only when one exists.
		if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId()))
			params.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
		return Util.objectToJson(params);
	}

	@Override
	public void submitSuccess() {
		// Hides the form container and portrait, rewrites the greeting and prompt as a
		// confirmation, and scrolls to the top so that it is visible.
		view.findViewById(R.id.layout_container).setVisibility(View.GONE);
		designerPortrait.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(app.getUserInfo().nickname)) {
			designerInfo.setText(String.format("亲爱的%1$s，您已预约成功", app.getUserInfo().nickname));
		} else {
			designerInfo.setText(getString(R.string.bid_success_prompt));
		}

		promptText.setText(String.format("%s将在确认后尽快与您联系", designer.getAccountName()));

		nestedScrollView.scrollTo(0, 0);
	}

	@Override
	public void showProgress() {
		showProgress("");
	}

	@Override
	public void hideProgress() {
		dismissProgress();
	}

	@Override
	public void showFailedToast() {

	}

	/**
	 * Runs four branches depending on whether a name was typed and whether the phone row exists;
	 * the name validator runs only for a non-empty name, and the start time is never checked.
	 * Because && short-circuits, the first failing check stops the chain and its reminder stays
	 * visible.
	 */
	private boolean doValidate() {
		boolean isValid = true;
		if (TextUtils.isEmpty(name)) {
			if (showPhone) {
				if (areaInputLine.validate() && phoneInputLine.validate()
						&& checkCity() && checkBudget()) {

				} else {
					isValid = false;
				}
			} else {
				if (areaInputLine.validate() && checkCity() && checkBudget()) {
				} else {
					isValid = false;
				}
			}
		} else {
			if (showPhone) {
				if (nameInputLine.validate() && areaInputLine.validate()
						&& phoneInputLine.validate() && checkCity()
						&& checkBudget()) {
				} else {
					isValid = false;
				}
			} else {
				if (nameInputLine.validate() && areaInputLine.validate() && checkCity()
						&& checkBudget()) {
				} else {
					isValid = false;
				}
			}
		}
		return isValid;
	}

	/**
	 * Clears the shared reminder on success, so a passing check later in a chain does not leave an
	 * earlier error showing.
	 */
	private boolean checkCity() {
		boolean isValid = !TextUtils.isEmpty(city);
		if (isValid) {
			hideReminder();
		} else {
			showReminder(getString(R.string.city_error_prompt));
		}
		return isValid;
	}

	private boolean checkBudget() {
		boolean isValid = !TextUtils.isEmpty(budget);
		if (isValid) {
			hideReminder();
		} else {
			showReminder(getString(R.string.budget_error_prompt));
		}
		return isValid;
	}

	@Override
	public void onClick(View v) {
		// Focus is cleared before every action, so the keyboard hides and the edit fields lose
		// focus before the submit, picker or navigation step.
		presenter.clearFocus();
		switch (v.getId()) {
			case R.id.submit_btn:
				// The presenter submits only after every required field passes validation.
				if (doValidate()) {
					presenter.submit();
				}
				break;
			case R.id.view3:
				presenter.selectCity();
				break;
			case R.id.view5:
				presenter.showBudgetWindow();
				break;
			case R.id.view6:
				presenter.showTimeWindow();
				break;
			case R.id.user_icon:
				presenter.toDesignerPage();
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result carrying the city request code is handled here; it reads the "city"
		// extra and then notifies the shared observer, while every other result goes to the
		// superclass.
		if (resultCode == Activity.RESULT_OK && requestCode == CitySelectedActivity.CITY_SELECTED_REQUEST_CODE) {
			setCity(data.getStringExtra("city"));
			if (nameInputLine != null) {
				nameInputLine.updateObservers();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The one observer that is shared by the name, area and phone input lines.
	 */
	private Observer observer = new Observer() {
		@Override
		public void update(Observable o, Object arg) {
		}
	};
}
