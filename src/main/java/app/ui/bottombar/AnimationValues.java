package app.ui.bottombar;

/**
 * Plain holder of animation values; no field is range-checked or kept consistent with another.
 */
public class AnimationValues extends shape.ShapeBase implements Cloneable {
    public float currentValue;

    public float startValue;

    public float endValue;

    public float startProgress;

    public float endProgress;

    /**
     * Passes 0 to ShapeBase.
     */
    protected AnimationValues() {
        super(0);
    }
}
