package unnamed;

import android.view.View;

final class ViewProperties {

    static com.nineoldandroids.util.Property<View, Float> alphaProperty = new com.nineoldandroids.util.FloatProperty<View>("alpha") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setAlpha(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getAlpha();
        }
    };

    /**
     * A Property wrapper around the <code>x</code> functionality handled by the ViewTransformAnimation.setX() and
     * ViewTransformAnimation.getX() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> xProperty = new com.nineoldandroids.util.FloatProperty<View>("x") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setX(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getX();
        }
    };

    /**
     * A Property wrapper around the <code>y</code> functionality handled by the ViewTransformAnimation.setY() and
     * ViewTransformAnimation.getY() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> yProperty = new com.nineoldandroids.util.FloatProperty<View>("y") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setY(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getY();
        }
    };

    /**
     * A Property wrapper around the <code>rotation</code> functionality handled by the
     * ViewTransformAnimation.setRotation() and ViewTransformAnimation.getRotation() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> rotationProperty = new com.nineoldandroids.util.FloatProperty<View>("rotation") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setRotation(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getRotation();
        }
    };

    /**
     * A Property wrapper around the <code>rotationX</code> functionality handled by the
     * ViewTransformAnimation.setRotationX(float) and ViewTransformAnimation.getRotationX() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> rotationXProperty = new com.nineoldandroids.util.FloatProperty<View>("rotationX") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setRotationX(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getRotationX();
        }
    };

    /**
     * A Property wrapper around the <code>rotationY</code> functionality handled by the
     * ViewTransformAnimation.setRotationY(float) and ViewTransformAnimation.getRotationY() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> rotationYProperty = new com.nineoldandroids.util.FloatProperty<View>("rotationY") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setRotationY(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getRotationY();
        }
    };

    /**
     * A Property wrapper around the <code>scaleX</code> functionality handled by the
     * ViewTransformAnimation.setScaleX(float) and ViewTransformAnimation.getScaleX() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> scaleXProperty = new com.nineoldandroids.util.FloatProperty<View>("scaleX") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setScaleX(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getScaleX();
        }
    };

    /**
     * A Property wrapper around the <code>scaleY</code> functionality handled by the
     * ViewTransformAnimation.setScaleY(float) and ViewTransformAnimation.getScaleY() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> scaleYProperty = new com.nineoldandroids.util.FloatProperty<View>("scaleY") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setScaleY(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getScaleY();
        }
    };

    /**
     * A Property wrapper around the <code>pivotX</code> functionality handled by the
     * ViewTransformAnimation.setPivotX(float) and ViewTransformAnimation.getPivotX() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> pivotXProperty = new com.nineoldandroids.util.FloatProperty<View>("pivotX") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setPivotX(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getPivotX();
        }
    };

    /**
     * A Property wrapper around the <code>pivotY</code> functionality handled by the
     * ViewTransformAnimation.setPivotY(float) and ViewTransformAnimation.getPivotY() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> pivotYProperty = new com.nineoldandroids.util.FloatProperty<View>("pivotY") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setPivotY(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getPivotY();
        }
    };

    /**
     * A Property wrapper around the <code>translationX</code> functionality handled by the
     * ViewTransformAnimation.setTranslationX(float) and ViewTransformAnimation.getTranslationX() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> translationXProperty = new com.nineoldandroids.util.FloatProperty<View>("translationX") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setTranslationX(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getTranslationX();
        }
    };

    /**
     * A Property wrapper around the <code>translationY</code> functionality handled by the
     * ViewTransformAnimation.setTranslationY(float) and ViewTransformAnimation.getTranslationY() methods.
     */
    static com.nineoldandroids.util.Property<View, Float> translationYProperty = new com.nineoldandroids.util.FloatProperty<View>("translationY") {
        @Override
        public void setValue(View object, float value) {
            ViewTransformAnimation.wrap(object).setTranslationY(value);
        }

        @Override
        public Float get(View object) {
            return ViewTransformAnimation.wrap(object).getTranslationY();
        }
    };

    /**
     * A Property wrapper around the <code>scrollX</code> functionality handled by the
     * ViewTransformAnimation.setScrollX(int) and ViewTransformAnimation.getScrollX() methods.
     */
    static com.nineoldandroids.util.Property<View, Integer> scrollXProperty = new com.nineoldandroids.util.IntProperty<View>("scrollX") {
        @Override
        public void setValue(View object, int value) {
            ViewTransformAnimation.wrap(object).setScrollX(value);
        }

        @Override
        public Integer get(View object) {
            return ViewTransformAnimation.wrap(object).getScrollX();
        }
    };

    /**
     * A Property wrapper around the <code>scrollY</code> functionality handled by the
     * ViewTransformAnimation.setScrollY(int) and ViewTransformAnimation.getScrollY() methods.
     */
    static com.nineoldandroids.util.Property<View, Integer> scrollYProperty = new com.nineoldandroids.util.IntProperty<View>("scrollY") {
        @Override
        public void setValue(View object, int value) {
            ViewTransformAnimation.wrap(object).setScrollY(value);
        }

        @Override
        public Integer get(View object) {
            return ViewTransformAnimation.wrap(object).getScrollY();
        }
    };
}
