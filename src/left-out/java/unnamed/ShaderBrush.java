/*
 * A brush that returns the same wrapped Shader for every size passed to createShader.
 */
package unnamed;

import android.graphics.Shader;

public final class ShaderBrush extends Brush {
    public final Shader shader;

    public ShaderBrush(Shader shader) {
        super();
        this.shader = shader;
    }

    @Override
    public final Shader createShader(long j) {
        return shader;
    }
}
