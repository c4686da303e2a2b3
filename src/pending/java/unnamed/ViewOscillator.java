/*
 * Maps a MotionLayout attribute name to an oscillator that writes a computed value to one View
 * property. create picks the subclass from the name. Each subclass's applyToView passes the
 * incoming value through the inherited getValue and sets the result on the view. Custom attributes
 * are supplied through setCustomAttribute. Path rotation is driven through applyPathRotation
 * instead of applyToView.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewOscillator extends ViewEffect {
  public static ViewOscillator create(String type) {
    // Any name starting with CUSTOM yields a custom oscillator; this check runs before the switch,
    // so such names never reach it. A null type throws NullPointerException here.
    if (type.startsWith("CUSTOM")) {
      return new CustomOscillator();
    }
    switch (type) {
      case "rotationX":
        return new RotationXOscillator();
      case "rotationY":
        return new RotationYOscillator();
      case "rotation":
        return new RotationOscillator();
      case "transitionPathRotate":
        return new PathRotateOscillator();
      case "progress":
        return new ProgressOscillator();
      case "translationX":
        return new TranslationXOscillator();
      case "translationY":
        return new TranslationYOscillator();
      case "translationZ":
        return new TranslationZOscillator();
      case "scaleX":
        return new ScaleXOscillator();
      case "scaleY":
        return new ScaleYOscillator();
      case "alpha":
        return new AlphaOscillator();
      // alpha, waveVariesBy and waveOffset all map to AlphaOscillator, so each of them drives the
      // view's alpha.
      case "waveVariesBy":
        return new AlphaOscillator();
      case "waveOffset":
        return new AlphaOscillator();
      case "elevation":
        return new ElevationOscillator();
    }
    // Unlisted names, such as "pivotX", return null.
    return null;
  }

  public abstract void applyToView(View v, float value);

  static class AlphaOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setAlpha(getValue(value));
    }
  }

  static class ElevationOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setElevation(getValue(value));
    }
  }

  static class RotationOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setRotation(getValue(value));
    }
  }

  static class RotationXOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setRotationX(getValue(value));
    }
  }

  static class RotationYOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setRotationY(getValue(value));
    }
  }

  public static class PathRotateOscillator extends ViewOscillator {

    /**
     * Does nothing; rotation for this type is applied through applyPathRotation.
     */
    @Override
    public void applyToView(View v, float value) {}

    public void applyPathRotation(
        View v, float deltaT, double currentX, double currentY) {
      // Rotation is the oscillated offset plus the angle of the (currentX, currentY) vector. For
      // example, currentX 0 and currentY 1 give atan2 of 90 degrees, so an offset of 10 sets a
      // rotation of 100.
      v.setRotation(getValue(deltaT) + (float) Math.toDegrees(Math.atan2(currentY, currentX)));
    }
  }

  static class TranslationXOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setTranslationX(getValue(value));
    }
  }

  static class TranslationYOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setTranslationY(getValue(value));
    }
  }

  static class TranslationZOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setTranslationZ(getValue(value));
    }
  }

  static class ScaleXOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setScaleX(getValue(value));
    }
  }

  static class ScaleYOscillator extends ViewOscillator {
    @Override
    public void applyToView(View v, float value) {
      v.setScaleY(getValue(value));
    }
  }

  static class CustomOscillator extends ViewOscillator {
    protected ConstraintAttribute attribute;
    /**
     * A one-element array that is reused, so each apply writes into the same buffer instead of
     * allocating.
     */
    float[] values = new float[1];

    @Override
    protected void setCustomAttribute(Object value) {
      // Stores the attribute that applyToView passes to ViewValueSetter; a value that is not a
      // ConstraintAttribute throws ClassCastException.
      attribute = (ConstraintAttribute) value;
    }

    @Override
    public void applyToView(View v, float value) {
      values[0] = getValue(value);
      ViewValueSetter.applyValues(attribute, v, values);
    }
  }

  static class ProgressOscillator extends ViewOscillator {
    /**
     * Set once a view class lacks a public setProgress(float). After that, every non-MotionLayout
     * view is skipped without reflection, even a later view that has the method, because the flag
     * belongs to this oscillator instance.
     */
    boolean reflectionFailed = false;

    @Override
    public void applyToView(View v, float value) {
      // MotionLayout progress is set directly, without reflection.
      if (v instanceof MotionLayout) {
        ((MotionLayout) v).setProgress(getValue(value));
        return;
      }
      if (reflectionFailed) {
        return;
      }
      Method method = null;
      try {
        // getMethod finds only public methods, inherited ones included.
        method = v.getClass().getMethod("setProgress", float.class);
      } catch (NoSuchMethodException e) {
        reflectionFailed = true;
      }
      if (method != null) {
        // Invocation failures are logged and do not set reflectionFailed, so the lookup is tried
        // again on the next call.
        try {
          method.invoke(v, getValue(value));
        } catch (IllegalAccessException e) {
          Log.e("ViewOscillator", "unable to setProgress", e);
        } catch (InvocationTargetException e) {
          Log.e("ViewOscillator", "unable to setProgress", e);
        }
      }
    }
  }
}
