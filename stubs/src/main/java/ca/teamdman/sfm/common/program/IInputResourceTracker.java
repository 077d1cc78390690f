// Stand-in for SFM's IInputResourceTracker: what an input statement may take.
package ca.teamdman.sfm.common.program;

public interface IInputResourceTracker {
	boolean matchesStack(Object stack);
}
