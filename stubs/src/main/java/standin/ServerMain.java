// The stand-in host's start: a game with the four mods, one player joined, 20 ticks a second; each typed line is run
// as that player's command and the player's messages are printed. "stop" or the end of input stops it.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class ServerMain {
    private ServerMain() {}

    public static void main(String[] args) throws Exception {
        Game game = Game.start(args.length > 0 ? Long.parseLong(args[0]) : 0L);
        UUID id = game.join("Player").m_20148_();
        System.out.println("Mods loaded: " + ModLoader.modIds() + "; Player joined. Type commands, e.g. /locate bunker_overworld; stop to quit.");
        ConcurrentLinkedQueue<String> lines = new ConcurrentLinkedQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) lines.add(line);
            } catch (Exception ignored) {
                // the end of input ends the game, as "stop" does
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        int printed = 0;
        ServerPlayer shown = null;
        while (true) {
            long start = System.nanoTime();
            ServerPlayer player = game.server().m_6846_().m_11259_(id);
            boolean stopping = false;
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                if (line.equals("stop")) stopping = true;
                else if (!line.isBlank()) game.command(player, line.trim());
            }
            game.tick(1);
            player = game.server().m_6846_().m_11259_(id);
            if (player != shown) {
                shown = player;
                printed = 0;
            }
            List<Component> messages = player.messages();
            for (; printed < messages.size(); printed++) System.out.println("[chat] " + messages.get(printed).getString());
            if (stopping) {
                game.stop();
                return;
            }
            Thread.sleep(Math.max(0, 50 - (System.nanoTime() - start) / 1_000_000));
        }
    }
}
