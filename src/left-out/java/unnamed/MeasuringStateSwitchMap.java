package unnamed;

// Switch table for MeasurePhase; Measuring maps to case 1.
public abstract class MeasuringStateSwitchMap
{
	public static final int[] $SwitchMap$unnamed$MeasurePhase;

	static
	{
		int[] map = new int[MeasurePhase.values().length];
		try {
			MeasurePhase phase = MeasurePhase.Measuring;
			// Index 4 stands for Measuring's ordinal. Every other phase keeps 0, which matches no
			// case.
			map[4] = 1;
		} catch (NoSuchFieldError e) {
		}
		$SwitchMap$unnamed$MeasurePhase = map;
	}
}
