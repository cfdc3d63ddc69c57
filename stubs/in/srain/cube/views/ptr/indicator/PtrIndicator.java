package in.srain.cube.views.ptr.indicator;

/**
 * Stand-in for the pull-to-refresh library (load-more variant): where the pull stands, which side
 * (header or footer) is pulled, and how far relative to that side's height.
 */
public class PtrIndicator {
    private int mPosY;
    private int mSize;
    private boolean mHeader = true;

    public boolean isHeader() {
        return mHeader;
    }

    public int getCurrentPosY() {
        return Math.abs(mPosY);
    }

    public float getCurrentPercent() {
        return mSize <= 0 ? 0 : Math.abs(mPosY) / (float) mSize;
    }

    public void set(int posY, int size, boolean header) {
        mPosY = posY;
        mSize = size;
        mHeader = header;
    }
}
