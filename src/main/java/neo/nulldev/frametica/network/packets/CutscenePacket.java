/*
 * Carries a cutscene id and a frame count to the client. On arrival, it clears and reloads the
 * cutscene data held by the serializer. If the id is then found, it starts path travel for that
 * frame count; otherwise it shows "Cutscene not found." to the client.
 */
package neo.nulldev.frametica.network.packets;

import java.util.Objects;
import java.util.function.Supplier;

import neo.nulldev.frametica.path.PathHandler;
import neo.nulldev.frametica.utils.CutsceneUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public class CutscenePacket {
    private final String id;
    private final int frames;

    public CutscenePacket(String id, int frames) {
        this.id = id;
        this.frames = frames;
    }

    /**
     * Reads the id string and then the int, in the order toBytes writes them; changing one side
     * without the other corrupts decoding.
     */
    public CutscenePacket(FriendlyByteBuf buffer) {
        this.id = buffer.m_130277_();
        this.frames = buffer.readInt();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.m_130070_(this.id);
        buffer.writeInt(this.frames);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Queued so that clearing, reloading and starting the path run on the main thread, not the
        // network thread.
        context.enqueueWork(() -> {
            // Clear existing data
            CutsceneUtils.getSerializer().cutscenes.clear();

            // Reload data
            CutsceneUtils.getSerializer().loadCutsceneData();

            // The lookup runs after the reload, so only ids present in the freshly loaded data are
            // found; frames is passed on unchecked.
            if (CutsceneUtils.getCutscene(id) != null) {
                PathHandler.startTravelling(frames);
            } else {
                Objects.requireNonNull(Minecraft.m_91087_().f_91074_)
                        .m_213846_(Component.m_237113_("Cutscene not found."));
            }
        });
        return true;
    }
}
