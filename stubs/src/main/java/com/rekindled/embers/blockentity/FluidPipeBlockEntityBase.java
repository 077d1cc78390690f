// Stand-in for Embers' FluidPipeBlockEntityBase: a fluid pipe.
package com.rekindled.embers.blockentity;

public class FluidPipeBlockEntityBase extends PipeBlockEntityBase {}
