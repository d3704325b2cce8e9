package unnamed;

import android.view.View;

import com.garlevan.instasaver.ui.activity.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

public final class SettingsClickHandler2 extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object p1) {
        ((SettingsActivity) this.receiver).onClick((View) p1);
        return Unit.INSTANCE;
    }

    public SettingsClickHandler2(SettingsActivity settingsActivity) {
        super(1, settingsActivity, SettingsActivity.class, "onClick", "onClick(Landroid/view/View;)V", 0);
    }
}
