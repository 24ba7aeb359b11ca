package au.com.elnenix.wumble.app.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import au.com.elnenix.wumble.app.R;
import au.com.elnenix.wumble.app.module.WumbleApplication;

/**
 * Screen, view and time formatting helper
 */
public class UiHelper {
    public static Resources resources;

    /**
     * Keeps the application's resources for the helpers below
     */
    public static void init() {
        resources = WumbleApplication.instance.getResources();
    }

    /**
     * The volume keys set the volume of the game's sounds
     */
    public static void initActivity(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Gives the screen's content the app's background
     */
    public static void initLayout(Activity activity) {
        activity.findViewById(android.R.id.content).setBackgroundColor(resources.getColor(R.color.appWhite));
    }

    /**
     * A button in the app's colour that turns to the given colour while pressed
     */
    public static void setButtonColor(View button, int pressedColour) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(resources.getColor(pressedColour)));
        background.addState(new int[] {}, new ColorDrawable(resources.getColor(R.color.appCelticBlue)));
        button.setBackground(background);
        if (button instanceof TextView) ((TextView) button).setTextColor(resources.getColor(R.color.appWhite));
    }

    public static void styleButton(View button) {
        setButtonColor(button, R.color.color_button_pressed);
    }

    /**
     * A button card raised by the given dimension
     */
    public static void styleCard(View card, int dimension) {
        styleButton(card);
        card.setElevation(resources.getDimension(dimension));
    }

    /**
     * At least the given dimension wide and high
     */
    public static void applyDimension(View view, int dimension) {
        int size = resources.getDimensionPixelSize(dimension);
        view.setMinimumWidth(size);
        view.setMinimumHeight(size);
    }

    public static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Seconds as a readable time, e.g. 3725 gives "1h 02m 05s" and 65 gives "1m 05s"
     */
    public static String formatTime(long seconds) {
        long hours = seconds / 3600;
        if (hours > 0) return String.format("%dh %02dm %02ds", hours, seconds / 60 % 60, seconds % 60);
        return String.format("%dm %02ds", seconds / 60, seconds % 60);
    }

    /**
     * Seconds as minutes and seconds, e.g. 3725 gives "62:05"
     */
    public static String formatTimeShort(long seconds) {
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
