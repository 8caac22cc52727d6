/*
 * Connects a SupplierPhotoUpload screen to its layout: the constructor looks up the photo button,
 * the progress text and the upload button, stores them in the target's fields, and routes clicks
 * on both buttons to the target's onViewClicked. unbind reverses this by clearing those fields and
 * listeners, and works only once per instance.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.IrrigationSuppplier;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ug.go.agriculture.UGiFTIrriTrack.R;

public class SupplierPhotoUpload_ViewBinding implements Unbinder {
  private SupplierPhotoUpload target;

  private View userProfilePhotoView;

  private View uploadFileProgressView;

  public SupplierPhotoUpload_ViewBinding(SupplierPhotoUpload target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SupplierPhotoUpload_ViewBinding(final SupplierPhotoUpload target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string only
    // serves that error message.
    view = Utils.findRequiredView(source, R.id.user_profile_photo, "field 'userProfilePhoto' and method 'onViewClicked'");
    target.userProfilePhoto = Utils.castView(view, R.id.user_profile_photo, "field 'userProfilePhoto'", ImageButton.class);
    // Kept so unbind can detach the listener after the target's field has been cleared.
    userProfilePhotoView = view;
    // The debouncing listener drops a click that arrives while another is being handled, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.textViewProgress, "field 'txtProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_file_progress, "field 'uploadFileProgress' and method 'onViewClicked'");
    target.uploadFileProgress = Utils.castView(view, R.id.upload_file_progress, "field 'uploadFileProgress'", Button.class);
    uploadFileProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SupplierPhotoUpload target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userProfilePhoto = null;
    target.txtProgress = null;
    target.uploadFileProgress = null;

    userProfilePhotoView.setOnClickListener(null);
    userProfilePhotoView = null;
    uploadFileProgressView.setOnClickListener(null);
    uploadFileProgressView = null;
  }
}
