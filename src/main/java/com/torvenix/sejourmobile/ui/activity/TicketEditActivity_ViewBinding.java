/*
 * Connects TicketEditActivity's view fields and click handlers to the views of a layout, and later
 * detaches them. The constructor looks up each required view under source by id, casts it to the
 * field's type and stores it on the activity. For each clickable view it also keeps a private
 * reference and installs a DebouncingOnClickListener that forwards the click to a handler method
 * on the activity. unbind reverses this: it nulls every field it set on the activity, removes each
 * stored view's listener and drops the reference. An instance can be unbound only once; a second
 * unbind throws.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.ui.customview.component.SpecialTextInputLayout;

public class TicketEditActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private TicketEditActivity target;

  /**
   * Each private View field keeps a view that got a click listener so that unbind can remove it;
   * for the save view this field is the only reference held, since the activity has no field for
   * it.
   */
  private View view2131362094;

  private View view2131361827;

  private View view2131362075;

  private View view2131362069;

  private View view2131362204;

  private View view2131362260;

  private View view2131362053;

  private View view2131362051;

  private View view2131362278;

  private View view2131361828;

  private View view2131361876;

  private View view2131361877;

  private View view2131361974;

  private View view2131361975;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window and only
   * succeed once the activity's content layout has been set.
   */
  public TicketEditActivity_ViewBinding(TicketEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketEditActivity_ViewBinding(final TicketEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if no view with this id exists under source, using the quoted
    // description in the error message, and fails as well if the view is not of the given type.
    target.tour = Utils.findRequiredViewAsType(source, R.id.tour, "field 'tour'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // Views that are both a field and a click target are found once with findRequiredView and then
    // cast, so the same instance is stored on the activity, kept here and given the listener.
    view = Utils.findRequiredView(source, R.id.pickup, "field 'pickup' and method 'onPickUp'");
    target.pickup = Utils.castView(view, R.id.pickup, "field 'pickup'", TextView.class);
    view2131362094 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before its posted re-enable runs
    // on the main thread, so a fast double tap reaches onPickUp only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickUp(p0);
      }
    });
    target.roomno = Utils.findRequiredViewAsType(source, R.id.roomno, "field 'roomno'", SpecialTextInputLayout.class);
    target.serial = Utils.findRequiredViewAsType(source, R.id.serial, "field 'serial'", SpecialTextInputLayout.class);
    target.ticketno = Utils.findRequiredViewAsType(source, R.id.ticketno, "field 'ticketno'", SpecialTextInputLayout.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", SpecialTextInputLayout.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", SpecialTextInputLayout.class);
    target.discountper = Utils.findRequiredViewAsType(source, R.id.discountper, "field 'discountper'", SpecialTextInputLayout.class);
    target.specialPrice = Utils.findRequiredViewAsType(source, R.id.specialPrice, "field 'specialPrice'", SpecialTextInputLayout.class);
    target.noncommissionamount = Utils.findRequiredViewAsType(source, R.id.noncommissionamount, "field 'noncommissionamount'", SpecialTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.otel_name, "field 'otel_name' and method 'onHotel'");
    target.otel_name = Utils.castView(view, R.id.otel_name, "field 'otel_name'", SpecialTextInputLayout.class);
    view2131362075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operator, "field 'operator' and method 'onOperator'");
    target.operator = Utils.castView(view, R.id.operator, "field 'operator'", SpecialTextInputLayout.class);
    view2131362069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOperator(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.specialCurreny, "field 'specialCurreny' and method 'onCurreny'");
    target.specialCurreny = Utils.castView(view, R.id.specialCurreny, "field 'specialCurreny'", TextView.class);
    view2131362204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurreny(p0);
      }
    });
    target.free = Utils.findRequiredViewAsType(source, R.id.free, "field 'free'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onTitle'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", SpecialTextInputLayout.class);
    view2131362260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitle(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", SpecialTextInputLayout.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", SpecialTextInputLayout.class);
    target.passportNo = Utils.findRequiredViewAsType(source, R.id.passportNo, "field 'passportNo'", SpecialTextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.newcustomer_edit, "field 'newcustomer_edit' and method 'onEdit'");
    target.newcustomer_edit = Utils.castView(view, R.id.newcustomer_edit, "field 'newcustomer_edit'", ImageButton.class);
    view2131362053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newcustomer_add, "field 'newcustomer_add' and method 'onAddCustomer'");
    target.newcustomer_add = Utils.castView(view, R.id.newcustomer_add, "field 'newcustomer_add'", ImageButton.class);
    view2131362051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCustomer(p0);
      }
    });
    target.newcustomer_layout = Utils.findRequiredViewAsType(source, R.id.newcustomer_layout, "field 'newcustomer_layout'", LinearLayout.class);
    target.customerList = Utils.findRequiredViewAsType(source, R.id.customerList, "field 'customerList'", RecyclerView.class);
    // Bound without a type, so the activity field is a plain View and no cast is needed; the same
    // holds for the other progress bars.
    target.customerProgressBar = Utils.findRequiredView(source, R.id.customerProgressBar, "field 'customerProgressBar'");
    target.ticketInfoProgress = Utils.findRequiredView(source, R.id.ticketInfoProgress, "field 'ticketInfoProgress'");
    // The adult, child and infant add and remove buttons are stored as plain Views; only their
    // click handlers matter to the activity.
    view = Utils.findRequiredView(source, R.id.adult_remove, "field 'adult_remove' and method 'onAdlRem'");
    target.adult_remove = view;
    view2131361828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdlRem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adult_add, "field 'adult_add' and method 'onAdlAdd'");
    target.adult_add = view;
    view2131361827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdlAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_remove, "field 'child_remove' and method 'onChdRem'");
    target.child_remove = view;
    view2131361877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChdRem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.child_add, "field 'child_add' and method 'onChdAdd'");
    target.child_add = view;
    view2131361876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChdAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inf_remove, "field 'inf_remove' and method 'onInfRem'");
    target.inf_remove = view;
    view2131361975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfRem(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inf_add, "field 'inf_add' and method 'onInfAdd'");
    target.inf_add = view;
    view2131361974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfAdd(p0);
      }
    });
    // The three count views are only looked up here; the add and remove handlers on the activity
    // are what change them.
    target.adultCount = Utils.findRequiredViewAsType(source, R.id.adultCount, "field 'adultCount'", TextView.class);
    target.childCount = Utils.findRequiredViewAsType(source, R.id.childCount, "field 'childCount'", TextView.class);
    target.infCount = Utils.findRequiredViewAsType(source, R.id.infCount, "field 'infCount'", TextView.class);
    target.tourExtraList = Utils.findRequiredViewAsType(source, R.id.tourExtraList, "field 'tourExtraList'", RecyclerView.class);
    target.tourExtraProgressBar = Utils.findRequiredView(source, R.id.tourExtraProgressBar, "field 'tourExtraProgressBar'");
    // Save has a method binding only, so no activity field is assigned and the description names
    // just the method.
    view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
    view2131362278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target and clears the field before any other work, so a second unbind finds null and
    // throws instead of clearing twice.
    TicketEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields gets null, so handlers must not run after
    // unbind.
    target.tour = null;
    target.date = null;
    target.pickup = null;
    target.roomno = null;
    target.serial = null;
    target.ticketno = null;
    target.remark = null;
    target.discount = null;
    target.discountper = null;
    target.specialPrice = null;
    target.noncommissionamount = null;
    target.otel_name = null;
    target.operator = null;
    target.specialCurreny = null;
    target.free = null;
    target.title = null;
    target.name = null;
    target.age = null;
    target.passportNo = null;
    target.newcustomer_edit = null;
    target.newcustomer_add = null;
    target.newcustomer_layout = null;
    target.customerList = null;
    target.customerProgressBar = null;
    target.ticketInfoProgress = null;
    target.adult_remove = null;
    target.adult_add = null;
    target.child_remove = null;
    target.child_add = null;
    target.inf_remove = null;
    target.inf_add = null;
    target.adultCount = null;
    target.childCount = null;
    target.infCount = null;
    target.tourExtraList = null;
    target.tourExtraProgressBar = null;

    // Removing each listener stops a click that arrives late from calling into the activity after
    // unbinding; the order matches the binding order only loosely and does not matter.
    view2131362094.setOnClickListener(null);
    view2131362094 = null;
    view2131362075.setOnClickListener(null);
    view2131362075 = null;
    view2131362069.setOnClickListener(null);
    view2131362069 = null;
    view2131362204.setOnClickListener(null);
    view2131362204 = null;
    view2131362260.setOnClickListener(null);
    view2131362260 = null;
    view2131362053.setOnClickListener(null);
    view2131362053 = null;
    view2131362051.setOnClickListener(null);
    view2131362051 = null;
    view2131361828.setOnClickListener(null);
    view2131361828 = null;
    view2131361827.setOnClickListener(null);
    view2131361827 = null;
    view2131361877.setOnClickListener(null);
    view2131361877 = null;
    view2131361876.setOnClickListener(null);
    view2131361876 = null;
    view2131361975.setOnClickListener(null);
    view2131361975 = null;
    view2131361974.setOnClickListener(null);
    view2131361974 = null;
    view2131362278.setOnClickListener(null);
    view2131362278 = null;
  }
}
