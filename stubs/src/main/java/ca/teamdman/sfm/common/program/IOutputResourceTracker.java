// Stand-in for SFM's IOutputResourceTracker: what an output statement may receive.
package ca.teamdman.sfm.common.program;

public interface IOutputResourceTracker {
	boolean matchesStack(Object stack);
}
