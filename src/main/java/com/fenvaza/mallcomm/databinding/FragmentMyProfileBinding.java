/*
 * Looks up the profile screen's views once, at construction, and exposes them as public fields for
 * the screen's own code to fill and wire. It accepts no variables and executeBindings does
 * nothing, so no value reaches these views through data binding.
 */
package com.fenvaza.mallcomm.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.AvatarView;
import com.mallcommapp.simon.R;

/** Binding of R.layout.fragment_my_profile, as the data-binding compiler would generate it (no variables). */
public class FragmentMyProfileBinding extends ViewDataBinding {
  public final AvatarView profileAvatar;
  public final Button profileAvatarPick;
  public final Button profileAvatarClear;
  public final LinearLayout profileFields;
  public final Button profileSave;
  public final EditText profileOldPassword;
  public final EditText profileNewPassword;
  public final Button profileChangePassword;

  public FragmentMyProfileBinding(DataBindingComponent component, View root) {
    super(component, root);
    profileAvatar = root.findViewById(R.id.profile_avatar);
    profileAvatarPick = root.findViewById(R.id.profile_avatar_pick);
    profileAvatarClear = root.findViewById(R.id.profile_avatar_clear);
    profileFields = root.findViewById(R.id.profile_fields);
    profileSave = root.findViewById(R.id.profile_save);
    profileOldPassword = root.findViewById(R.id.profile_old_password);
    profileNewPassword = root.findViewById(R.id.profile_new_password);
    // A view missing from the layout leaves its field null, because findViewById returns null for
    // an id it cannot find.
    profileChangePassword = root.findViewById(R.id.profile_change_password);
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}
