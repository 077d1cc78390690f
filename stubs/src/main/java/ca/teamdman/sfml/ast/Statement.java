// Stand-in for SFML's Statement: one step of a program.
package ca.teamdman.sfml.ast;

import ca.teamdman.sfm.common.program.ProgramContext;

public interface Statement {
	void tick(ProgramContext context);
}
