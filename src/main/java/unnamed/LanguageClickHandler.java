package unnamed;

import android.view.View;

import com.garlevan.instasaver.ui.activity.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

/**
 * The settings screen's onClick as a function, for the language row.
 */
public final class LanguageClickHandler extends FunctionReference implements Function1 {
    public LanguageClickHandler(SettingsActivity settingsActivity) {
        // Arity 1, bound to the activity's onClick(View).
        super(1, settingsActivity, SettingsActivity.class, "onClick", "onClick(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        ((SettingsActivity) this.receiver).onClick((View) obj);
        return Unit.INSTANCE;
    }
}
