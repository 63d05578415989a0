/*
 * Holds an array of frame numbers and a current index into it.
 */
package unnamed;

public final class FrameSequence
{
	private int currentIndex;
	private int[] frames;

	public FrameSequence() {
		this.frames = new int[0];
	}

	/**
	 * The index must lie in 0..length-1, so with an empty array no index passes.
	 */
	public final void setCurrentIndex(final int currentIndex) {
		ImageFrame.requireInRange(currentIndex, "currentFrameIndex", 0, this.frames.length - 1);
		this.currentIndex = currentIndex;
	}

	/**
	 * Returns the frame number stored at the current index, not the index itself. It returns 0
	 * when the index is out of range, for example after setFrames with a shorter array.
	 */
	public final int getCurrentIndex() {
		if (this.currentIndex < 0 || this.currentIndex > this.frames.length - 1) {
			return 0;
		}
		return this.frames[this.currentIndex];
	}

	public final void setFrames(final int[] frames) {
		ImageFrame.requireNonNull(frames, "frames");
		this.frames = frames;
	}
}
