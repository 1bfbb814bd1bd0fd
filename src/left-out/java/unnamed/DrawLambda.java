/*
 * Draw callback that reads the progress state on every call, so each frame uses the current value.
 * Kind 0 draws one frame with startTime passed through Colors.withAlpha using progress. Other
 * kinds draw startTime unchanged, then a black frame whose float argument is the progress.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DrawLambda implements Function1 {
	public final byte kind;
	public long startTime;
	public ProgressState progress;

	public DrawLambda(byte kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object p1) {
		Unit unit = Unit.INSTANCE;
		switch (kind) {
			case 0 -> {
				DrawScope scope = (DrawScope) p1;
				scope.getClass();
				DrawScope.drawFrame(scope,
					Colors.withAlpha(this.startTime, ((Number) this.progress.getValue()).floatValue()),
					0L, 0.0F, 0, 126);
				return unit;
			}
			default -> {
				DrawScope scope = (DrawScope) p1;
				scope.getClass();
				DrawScope.drawFrame(scope,
					this.startTime, 0L, 0.0F, 0, 126);
				DrawScope.drawFrame(scope,
					Colors.BLACK, 0L,
					((Number) this.progress.getValue()).floatValue(), 0, 118);
				return unit;
			}
		}
	}
}
