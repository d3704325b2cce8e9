package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.SettingsActivity;

/**
 * Stores the language picked in the settings list (its position, and its code for the screens
 * that read KEY_APP_LANGUAGE), shows its name on the language row and closes the list's dialog.
 */
public final class LanguageSelectionListener implements SingleChoiceListener<String> {
    public final SettingsActivity activity;
    public final Binding<ConfirmDialog> binding;

    public LanguageSelectionListener(SettingsActivity activity, Binding<ConfirmDialog> binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public void onItemSelected(int position, String text, String value) {
        AppContextHolder2.context.getSharedPreferences(AppContextHolder2.class.getCanonicalName(), Context.MODE_PRIVATE)
                .edit()
                .putInt("KEY_APP_LANGUAGE_SELECTED", position)
                .putString("KEY_APP_LANGUAGE", value)
                .commit();
        TextView label = activity.findViewById(R.id.tv_change_language);
        if (label != null) {
            label.setText(text);
        }
        binding.value.dismiss();
    }
}
