/*
 * Reads and writes the field of view through the client's Options, which is fetched once from
 * GameUtils.getMc() and then cached.
 */
package neo.nulldev.frametica.adapter;

import neo.nulldev.frametica.utils.GameUtils;

import net.minecraft.client.Options;

public class FOVAdapter1_19_2 implements FOVAdapter {
    private Options options = null;

    private Options getOptions() {
        if (options == null) {
            options = GameUtils.getMc().f_91066_;
        }
        return options;
    }

    @Override
    public void setFOV(float fov) {
        // The cast truncates, so 70.9 is stored as 70.
        getOptions().m_231837_().m_231514_((int) fov);
    }

    @Override
    public float getFOV() {
        return (float) getOptions().m_231837_().m_231551_();
    }
}
