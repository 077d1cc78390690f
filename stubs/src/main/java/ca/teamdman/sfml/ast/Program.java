// Stand-in for SFML's Program: its statements run in order; tick says whether anything ran.
package ca.teamdman.sfml.ast;

import ca.teamdman.sfm.common.blockentity.ManagerBlockEntity;
import ca.teamdman.sfm.common.program.ProgramContext;

import java.util.List;

public record Program(List<Statement> statements) {
	public boolean tick(ManagerBlockEntity manager) {
		ProgramContext context = new ProgramContext(manager);
		for (Statement statement : statements)
			statement.tick(context);
		return !statements.isEmpty();
	}
}
