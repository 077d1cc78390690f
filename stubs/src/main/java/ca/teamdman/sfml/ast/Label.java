// Stand-in for SFML's Label: a name given to blocks with the label gun.
package ca.teamdman.sfml.ast;

public record Label(String name) {
}
