/*
 * Maps an inflated root view to the binding class for its layout, and converts between Android
 * layout resource ids, string view tags and numeric binding-variable ids. A caller passes a
 * resource id and a view. INTERNAL_LAYOUT_ID_LOOKUP turns the resource id into a local code from 1
 * to 22. A switch on that code reads the view's tag, and the tag chooses between the Impl and the
 * LargeImpl class for that layout. In the other direction, getLayoutId uses InnerLayoutIdLookup to
 * turn either tag form back into the shared resource id, and convertBrIdToString uses
 * InnerBrLookup to give the name for a variable id. All three tables are static, filled once in
 * static initializers and only read afterwards.
 */
package com.elrino;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrino.databinding.ActivityAddAddressBindingImpl;
import com.elrino.databinding.ActivityAddAddressBindingLargeImpl;
import com.elrino.databinding.ActivityBrahminCreateBindingImpl;
import com.elrino.databinding.ActivityBrahminCreateBindingLargeImpl;
import com.elrino.databinding.ActivityCategoryDetailsBindingImpl;
import com.elrino.databinding.ActivityCategoryDetailsBindingLargeImpl;
import com.elrino.databinding.ActivityEditAddressBindingImpl;
import com.elrino.databinding.ActivityEditAddressBindingLargeImpl;
import com.elrino.databinding.ActivityEditBrahminProfileBindingImpl;
import com.elrino.databinding.ActivityEditBrahminProfileBindingLargeImpl;
import com.elrino.databinding.ActivityEditProfileBindingImpl;
import com.elrino.databinding.ActivityEditProfileBindingLargeImpl;
import com.elrino.databinding.ActivityFilterBindingImpl;
import com.elrino.databinding.ActivityFilterBindingLargeImpl;
import com.elrino.databinding.ActivityLoginBindingImpl;
import com.elrino.databinding.ActivityLoginBindingLargeImpl;
import com.elrino.databinding.ActivityPaymentBindingImpl;
import com.elrino.databinding.ActivityPaymentBindingLargeImpl;
import com.elrino.databinding.ActivitySingupBindingImpl;
import com.elrino.databinding.ActivitySingupBindingLargeImpl;
import com.elrino.databinding.ActivityUserProfileBindingImpl;
import com.elrino.databinding.ActivityUserProfileBindingLargeImpl;
import com.elrino.databinding.BottomSheetsSortLayoutBindingImpl;
import com.elrino.databinding.BottomSheetsSortLayoutBindingLargeImpl;
import com.elrino.databinding.DialogLanguageBindingImpl;
import com.elrino.databinding.DialogLanguageBindingLargeImpl;
import com.elrino.databinding.DialogMaintainAlertLayoutBindingImpl;
import com.elrino.databinding.DialogMaintainAlertLayoutBindingLargeImpl;
import com.elrino.databinding.DialogPackageProductBindingImpl;
import com.elrino.databinding.DialogPackageProductBindingLargeImpl;
import com.elrino.databinding.DialogSingUpInBindingImpl;
import com.elrino.databinding.DialogSingUpInBindingLargeImpl;
import com.elrino.databinding.FragmentCalendarBindingImpl;
import com.elrino.databinding.FragmentCalendarBindingLargeImpl;
import com.elrino.databinding.FragmentCategoryBindingImpl;
import com.elrino.databinding.FragmentCategoryBindingLargeImpl;
import com.elrino.databinding.FragmentCategorySubBindingImpl;
import com.elrino.databinding.FragmentCategorySubBindingLargeImpl;
import com.elrino.databinding.RecyclerFilterItemDataLayoutBindingImpl;
import com.elrino.databinding.RecyclerFilterItemDataLayoutBindingLargeImpl;
import com.elrino.databinding.RecyclerFilterItemLayoutBindingImpl;
import com.elrino.databinding.RecyclerFilterItemLayoutBindingLargeImpl;
import com.elrino.databinding.RecyclerSortItemLayoutBindingImpl;
import com.elrino.databinding.RecyclerSortItemLayoutBindingLargeImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves bindings only for the 22 layouts listed below. For any other layout id the lookups
 * return null or 0, and collectDependencies reports one further mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 to 22 with no gaps and none equal to 0, because getDataBinder treats a
   * lookup result of 0 as a layout it does not handle. A new layout needs a fresh positive code,
   * an entry in the static table below and a matching switch case.
   */
  private static final int LAYOUT_ACTIVITYADDADDRESS = 1;

  private static final int LAYOUT_ACTIVITYBRAHMINCREATE = 2;

  private static final int LAYOUT_ACTIVITYCATEGORYDETAILS = 3;

  private static final int LAYOUT_ACTIVITYEDITADDRESS = 4;

  private static final int LAYOUT_ACTIVITYEDITBRAHMINPROFILE = 5;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 6;

  private static final int LAYOUT_ACTIVITYFILTER = 7;

  private static final int LAYOUT_ACTIVITYLOGIN = 8;

  private static final int LAYOUT_ACTIVITYPAYMENT = 9;

  private static final int LAYOUT_ACTIVITYSINGUP = 10;

  private static final int LAYOUT_ACTIVITYUSERPROFILE = 11;

  private static final int LAYOUT_BOTTOMSHEETSSORTLAYOUT = 12;

  private static final int LAYOUT_DIALOGLANGUAGE = 13;

  private static final int LAYOUT_DIALOGMAINTAINALERTLAYOUT = 14;

  private static final int LAYOUT_DIALOGPACKAGEPRODUCT = 15;

  private static final int LAYOUT_DIALOGSINGUPIN = 16;

  private static final int LAYOUT_FRAGMENTCALENDAR = 17;

  private static final int LAYOUT_FRAGMENTCATEGORY = 18;

  private static final int LAYOUT_FRAGMENTCATEGORYSUB = 19;

  private static final int LAYOUT_RECYCLERFILTERITEMDATALAYOUT = 20;

  private static final int LAYOUT_RECYCLERFILTERITEMLAYOUT = 21;

  private static final int LAYOUT_RECYCLERSORTITEMLAYOUT = 22;

  /**
   * Keyed by R.layout resource id, valued by the local codes above. SparseIntArray.get returns 0
   * for a missing key, which is why 0 is never used as a code. The constructor argument is only an
   * initial capacity.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // The plain and large variants of a layout share one resource id, so one entry covers both;
    // the view's tag decides between them later in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_add_address, LAYOUT_ACTIVITYADDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_brahmin_create, LAYOUT_ACTIVITYBRAHMINCREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_category_details, LAYOUT_ACTIVITYCATEGORYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_edit_address, LAYOUT_ACTIVITYEDITADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_edit_brahmin_profile, LAYOUT_ACTIVITYEDITBRAHMINPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_payment, LAYOUT_ACTIVITYPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_singup, LAYOUT_ACTIVITYSINGUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.activity_user_profile, LAYOUT_ACTIVITYUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.bottom_sheets_sort_layout, LAYOUT_BOTTOMSHEETSSORTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.dialog_language, LAYOUT_DIALOGLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.dialog_maintain_alert_layout, LAYOUT_DIALOGMAINTAINALERTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.dialog_package_product, LAYOUT_DIALOGPACKAGEPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.dialog_sing_up_in, LAYOUT_DIALOGSINGUPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.fragment_calendar, LAYOUT_FRAGMENTCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.fragment_category_sub, LAYOUT_FRAGMENTCATEGORYSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.recycler_filter_item_data_layout, LAYOUT_RECYCLERFILTERITEMDATALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.recycler_filter_item_layout, LAYOUT_RECYCLERFILTERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.elrino.R.layout.recycler_sort_item_layout, LAYOUT_RECYCLERSORTITEMLAYOUT);
  }

  /**
   * Builds the binding for a single root view. For example, a view inflated from
   * R.layout.activity_login looks up code 8; the tag 'layout-large/activity_login_0' then selects
   * ActivityLoginBindingLargeImpl, and 'layout/activity_login_0' selects ActivityLoginBindingImpl.
   * Returns null for resource ids absent from the table, and throws for a known layout whose view
   * has no tag or an unexpected one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the id is not one of this mapper's layouts. The method then skips all tag checks
    // and falls through to return null without touching the view.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is recognised, so views of other layouts may carry any
      // tag or none.
      final Object tag = view.getTag();
      // Without a tag the two variants of a recognised layout cannot be told apart, so this fails
      // at once instead of guessing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly two tag strings: the 'layout/' form and the 'layout-large/' form
      // of the same layout name, both ending in _0. The order of the two checks differs from case
      // to case, but it cannot change the result because the two strings are distinct.
      switch(localizedLayoutId) {
        // The constant string is the receiver of equals, so a tag that is not a String simply
        // matches nothing and reaches the throw.
        case  LAYOUT_ACTIVITYADDADDRESS: {
          if ("layout/activity_add_address_0".equals(tag)) {
            // Each call constructs a new binding object from the given component and view; nothing
            // is cached or reused between calls.
            return new ActivityAddAddressBindingImpl(component, view);
          }
          // The large tag is the second accepted form. Any other string, including a valid tag
          // from a different layout, reaches the throw below.
          if ("layout-large/activity_add_address_0".equals(tag)) {
            return new ActivityAddAddressBindingLargeImpl(component, view);
          }
          // Reached when the tag is non-null but matches neither form; the message includes the
          // tag so the mismatch can be traced. Every case ends in such a throw, so no case falls
          // through into the next.
          throw new IllegalArgumentException("The tag for activity_add_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBRAHMINCREATE: {
          if ("layout-large/activity_brahmin_create_0".equals(tag)) {
            return new ActivityBrahminCreateBindingLargeImpl(component, view);
          }
          if ("layout/activity_brahmin_create_0".equals(tag)) {
            return new ActivityBrahminCreateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_brahmin_create is invalid. Received: " + tag);
        }
        // Here the plain tag is tested first. With the tag 'layout/activity_category_details_0'
        // the first branch returns, and the large check never runs.
        case  LAYOUT_ACTIVITYCATEGORYDETAILS: {
          if ("layout/activity_category_details_0".equals(tag)) {
            return new ActivityCategoryDetailsBindingImpl(component, view);
          }
          if ("layout-large/activity_category_details_0".equals(tag)) {
            return new ActivityCategoryDetailsBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITADDRESS: {
          if ("layout/activity_edit_address_0".equals(tag)) {
            return new ActivityEditAddressBindingImpl(component, view);
          }
          if ("layout-large/activity_edit_address_0".equals(tag)) {
            return new ActivityEditAddressBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITBRAHMINPROFILE: {
          if ("layout-large/activity_edit_brahmin_profile_0".equals(tag)) {
            return new ActivityEditBrahminProfileBindingLargeImpl(component, view);
          }
          if ("layout/activity_edit_brahmin_profile_0".equals(tag)) {
            return new ActivityEditBrahminProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_brahmin_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout-large/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingLargeImpl(component, view);
          }
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        // Only the _0 suffix is accepted. A tag such as 'layout/activity_filter_1' matches neither
        // string and ends in the throw.
        case  LAYOUT_ACTIVITYFILTER: {
          if ("layout-large/activity_filter_0".equals(tag)) {
            return new ActivityFilterBindingLargeImpl(component, view);
          }
          if ("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout-large/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingLargeImpl(component, view);
          }
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENT: {
          if ("layout/activity_payment_0".equals(tag)) {
            return new ActivityPaymentBindingImpl(component, view);
          }
          if ("layout-large/activity_payment_0".equals(tag)) {
            return new ActivityPaymentBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGUP: {
          if ("layout/activity_singup_0".equals(tag)) {
            return new ActivitySingupBindingImpl(component, view);
          }
          if ("layout-large/activity_singup_0".equals(tag)) {
            return new ActivitySingupBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_singup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPROFILE: {
          if ("layout/activity_user_profile_0".equals(tag)) {
            return new ActivityUserProfileBindingImpl(component, view);
          }
          if ("layout-large/activity_user_profile_0".equals(tag)) {
            return new ActivityUserProfileBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSSORTLAYOUT: {
          if ("layout/bottom_sheets_sort_layout_0".equals(tag)) {
            return new BottomSheetsSortLayoutBindingImpl(component, view);
          }
          if ("layout-large/bottom_sheets_sort_layout_0".equals(tag)) {
            return new BottomSheetsSortLayoutBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheets_sort_layout is invalid. Received: " + tag);
        }
        // The component argument is passed on unchanged and is never dereferenced in this method,
        // so this method itself does not depend on its value.
        case  LAYOUT_DIALOGLANGUAGE: {
          if ("layout-large/dialog_language_0".equals(tag)) {
            return new DialogLanguageBindingLargeImpl(component, view);
          }
          if ("layout/dialog_language_0".equals(tag)) {
            return new DialogLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_language is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMAINTAINALERTLAYOUT: {
          if ("layout/dialog_maintain_alert_layout_0".equals(tag)) {
            return new DialogMaintainAlertLayoutBindingImpl(component, view);
          }
          if ("layout-large/dialog_maintain_alert_layout_0".equals(tag)) {
            return new DialogMaintainAlertLayoutBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_maintain_alert_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPACKAGEPRODUCT: {
          if ("layout-large/dialog_package_product_0".equals(tag)) {
            return new DialogPackageProductBindingLargeImpl(component, view);
          }
          if ("layout/dialog_package_product_0".equals(tag)) {
            return new DialogPackageProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_package_product is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSINGUPIN: {
          if ("layout/dialog_sing_up_in_0".equals(tag)) {
            return new DialogSingUpInBindingImpl(component, view);
          }
          if ("layout-large/dialog_sing_up_in_0".equals(tag)) {
            return new DialogSingUpInBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sing_up_in is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCALENDAR: {
          if ("layout-large/fragment_calendar_0".equals(tag)) {
            return new FragmentCalendarBindingLargeImpl(component, view);
          }
          if ("layout/fragment_calendar_0".equals(tag)) {
            return new FragmentCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout-large/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingLargeImpl(component, view);
          }
          if ("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYSUB: {
          if ("layout/fragment_category_sub_0".equals(tag)) {
            return new FragmentCategorySubBindingImpl(component, view);
          }
          if ("layout-large/fragment_category_sub_0".equals(tag)) {
            return new FragmentCategorySubBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_sub is invalid. Received: " + tag);
        }
        // recycler_filter_item_data_layout and recycler_filter_item_layout share a prefix but have
        // separate codes, 20 and 21, and different tags, so neither case accepts the other's view.
        case  LAYOUT_RECYCLERFILTERITEMDATALAYOUT: {
          if ("layout-large/recycler_filter_item_data_layout_0".equals(tag)) {
            return new RecyclerFilterItemDataLayoutBindingLargeImpl(component, view);
          }
          if ("layout/recycler_filter_item_data_layout_0".equals(tag)) {
            return new RecyclerFilterItemDataLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_filter_item_data_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERFILTERITEMLAYOUT: {
          if ("layout/recycler_filter_item_layout_0".equals(tag)) {
            return new RecyclerFilterItemLayoutBindingImpl(component, view);
          }
          if ("layout-large/recycler_filter_item_layout_0".equals(tag)) {
            return new RecyclerFilterItemLayoutBindingLargeImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_filter_item_layout is invalid. Received: " + tag);
        }
        // This is the last case. A layout added to the lookup table also needs a case here;
        // otherwise its code matches no case, and the method returns null even though the tag
        // check passed.
        case  LAYOUT_RECYCLERSORTITEMLAYOUT: {
          if ("layout-large/recycler_sort_item_layout_0".equals(tag)) {
            return new RecyclerSortItemLayoutBindingLargeImpl(component, view);
          }
          if ("layout/recycler_sort_item_layout_0".equals(tag)) {
            return new RecyclerSortItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_sort_item_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for resource ids missing from the table, because every case for a recognised id
    // either returns or throws.
    return null;
  }

  /**
   * Multi-root form. It checks the same preconditions as the single-view form using the first
   * view's tag, but its switch lists no layouts, so every call ends with null or a thrown
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which keeps views[0] below within
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a recognised id with a tagged first view leaves the switch and
      // returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverses the tag checks: both 'layout/x_0' and 'layout-large/x_0' map to the same R.layout.x.
   * Returns 0 for a null or unknown tag, which matches the 0 convention of
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key. The ternary turns that into 0 instead of letting
    // auto-unboxing throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name for a binding-variable id from InnerBrLookup; for example, 1 gives 'city' and 0
   * gives '_all'. Any id outside 0 to 17, negative ones included, yields null because
   * SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on each call, naming the base-adapters mapper from the androidx
   * databinding library as the only dependency of this mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested class, it is initialised by the JVM on first use, so the table is filled the
   * first time convertBrIdToString reads sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Ids are dense from 0 to 17 and follow the character order of the names, and 18 equals the
     * number of entries. Changing an id here changes what convertBrIdToString reports for it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(18);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "city");
      sKeys.put(2, "editProfile");
      sKeys.put(3, "firstName");
      sKeys.put(4, "landmark");
      sKeys.put(5, "lastName");
      sKeys.put(6, "mobile");
      sKeys.put(7, "name");
      sKeys.put(8, "obj");
      sKeys.put(9, "pinCode");
      sKeys.put(10, "referralcode");
      sKeys.put(11, "signUpMobile");
      sKeys.put(12, "signinMobile");
      sKeys.put(13, "signinPassword");
      sKeys.put(14, "signupEmail");
      sKeys.put(15, "signupPassword");
      sKeys.put(16, "state");
      sKeys.put(17, "street");
    }
  }

  /**
   * Filled on first use like InnerBrLookup, that is, on the first getLayoutId call with a non-null
   * tag, since a null tag returns before sKeys is read.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 44 is the number of entries: two tags for each of the 22 layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(44);

    static {
      // Each pair of puts gives the plain and large tag of one layout the same resource id. These
      // strings must match the ones tested in getDataBinder exactly; otherwise a tag would resolve
      // here but be rejected there with IllegalArgumentException.
      sKeys.put("layout/activity_add_address_0", com.elrino.R.layout.activity_add_address);
      sKeys.put("layout-large/activity_add_address_0", com.elrino.R.layout.activity_add_address);
      sKeys.put("layout-large/activity_brahmin_create_0", com.elrino.R.layout.activity_brahmin_create);
      sKeys.put("layout/activity_brahmin_create_0", com.elrino.R.layout.activity_brahmin_create);
      sKeys.put("layout/activity_category_details_0", com.elrino.R.layout.activity_category_details);
      sKeys.put("layout-large/activity_category_details_0", com.elrino.R.layout.activity_category_details);
      sKeys.put("layout/activity_edit_address_0", com.elrino.R.layout.activity_edit_address);
      sKeys.put("layout-large/activity_edit_address_0", com.elrino.R.layout.activity_edit_address);
      sKeys.put("layout-large/activity_edit_brahmin_profile_0", com.elrino.R.layout.activity_edit_brahmin_profile);
      sKeys.put("layout/activity_edit_brahmin_profile_0", com.elrino.R.layout.activity_edit_brahmin_profile);
      sKeys.put("layout-large/activity_edit_profile_0", com.elrino.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_edit_profile_0", com.elrino.R.layout.activity_edit_profile);
      sKeys.put("layout-large/activity_filter_0", com.elrino.R.layout.activity_filter);
      sKeys.put("layout/activity_filter_0", com.elrino.R.layout.activity_filter);
      sKeys.put("layout-large/activity_login_0", com.elrino.R.layout.activity_login);
      sKeys.put("layout/activity_login_0", com.elrino.R.layout.activity_login);
      sKeys.put("layout/activity_payment_0", com.elrino.R.layout.activity_payment);
      sKeys.put("layout-large/activity_payment_0", com.elrino.R.layout.activity_payment);
      sKeys.put("layout/activity_singup_0", com.elrino.R.layout.activity_singup);
      sKeys.put("layout-large/activity_singup_0", com.elrino.R.layout.activity_singup);
      sKeys.put("layout/activity_user_profile_0", com.elrino.R.layout.activity_user_profile);
      sKeys.put("layout-large/activity_user_profile_0", com.elrino.R.layout.activity_user_profile);
      sKeys.put("layout/bottom_sheets_sort_layout_0", com.elrino.R.layout.bottom_sheets_sort_layout);
      sKeys.put("layout-large/bottom_sheets_sort_layout_0", com.elrino.R.layout.bottom_sheets_sort_layout);
      sKeys.put("layout-large/dialog_language_0", com.elrino.R.layout.dialog_language);
      sKeys.put("layout/dialog_language_0", com.elrino.R.layout.dialog_language);
      sKeys.put("layout/dialog_maintain_alert_layout_0", com.elrino.R.layout.dialog_maintain_alert_layout);
      sKeys.put("layout-large/dialog_maintain_alert_layout_0", com.elrino.R.layout.dialog_maintain_alert_layout);
      sKeys.put("layout-large/dialog_package_product_0", com.elrino.R.layout.dialog_package_product);
      sKeys.put("layout/dialog_package_product_0", com.elrino.R.layout.dialog_package_product);
      sKeys.put("layout/dialog_sing_up_in_0", com.elrino.R.layout.dialog_sing_up_in);
      sKeys.put("layout-large/dialog_sing_up_in_0", com.elrino.R.layout.dialog_sing_up_in);
      sKeys.put("layout-large/fragment_calendar_0", com.elrino.R.layout.fragment_calendar);
      sKeys.put("layout/fragment_calendar_0", com.elrino.R.layout.fragment_calendar);
      sKeys.put("layout-large/fragment_category_0", com.elrino.R.layout.fragment_category);
      sKeys.put("layout/fragment_category_0", com.elrino.R.layout.fragment_category);
      sKeys.put("layout/fragment_category_sub_0", com.elrino.R.layout.fragment_category_sub);
      sKeys.put("layout-large/fragment_category_sub_0", com.elrino.R.layout.fragment_category_sub);
      sKeys.put("layout-large/recycler_filter_item_data_layout_0", com.elrino.R.layout.recycler_filter_item_data_layout);
      sKeys.put("layout/recycler_filter_item_data_layout_0", com.elrino.R.layout.recycler_filter_item_data_layout);
      sKeys.put("layout/recycler_filter_item_layout_0", com.elrino.R.layout.recycler_filter_item_layout);
      sKeys.put("layout-large/recycler_filter_item_layout_0", com.elrino.R.layout.recycler_filter_item_layout);
      sKeys.put("layout-large/recycler_sort_item_layout_0", com.elrino.R.layout.recycler_sort_item_layout);
      // This is the last pair. All 44 keys are distinct, so no put overwrites an earlier one.
      sKeys.put("layout/recycler_sort_item_layout_0", com.elrino.R.layout.recycler_sort_item_layout);
    }
  }
}
