// Stand-in for SFM's ProgramContext: one program run, with the input statements seen so far.
package ca.teamdman.sfm.common.program;

import ca.teamdman.sfm.common.blockentity.ManagerBlockEntity;
import ca.teamdman.sfml.ast.InputStatement;

import java.util.ArrayList;
import java.util.List;

public class ProgramContext {
	public final ManagerBlockEntity manager;
	public final List<InputStatement> inputs = new ArrayList<>();

	public ProgramContext(ManagerBlockEntity manager) {
		this.manager = manager;
	}
}
