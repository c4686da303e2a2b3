package com.mitara.notes.factory;

import android.content.Context;
import android.view.View;

import mitara.app.IndicatorViewCompat;
import unnamed.ForceTouchHelper;
import unnamed.ViewFactory;

/**
 * Hands out the device features the screens ask for: the page indicator, text boom and force
 * touch. Text boom is a vendor engine that this build does not have, so its provider reports it
 * missing; force touch needs a pressure screen, so its detector never fires.
 */
public class FeatureFactory {
    private static FeatureFactory sFactory;

    public static synchronized FeatureFactory getFactory(Context context) {
        if (sFactory == null) {
            sFactory = new FeatureFactory();
        }
        return sFactory;
    }

    /** A new indicator each call; resize sets its page count and current page. */
    public ViewFactory getIndicatorViewProvider() {
        return new ViewFactory() {
            private IndicatorViewCompat indicator;

            @Override
            public View createView(Context context) {
                indicator = new IndicatorViewCompat(context);
                return indicator;
            }

            @Override
            public void resize(int max, int current) {
                indicator.setState(max, current);
            }
        };
    }

    public TextBoomProvider getTextBoomProvider(Context context) {
        return TextBoomProvider.NONE;
    }

    public ForceTouchHelper getForceTouchDetector(Context context) {
        return new ForceTouchHelper(context);
    }
}
