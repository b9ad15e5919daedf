/*
 * Registers the mod's operator commands with Brigadier and implements the handler behind each one.
 * The constructor builds three root literals, each gated at permission level 2: /ft carries the
 * full tree, /fta carries short aliases that reuse the same handlers, and /frametica is redirected
 * onto the registered /ft node. The handlers share static state held elsewhere: PathHandler's
 * in-progress waypoint path, the CutsceneUtils serializer's cached cutscene list, the Config
 * fields, and the CSmanager and CutsceneQueue singletons. Most handlers that look up a saved
 * cutscene first empty and reload that cached list, then write any edits back through fromCutscene
 * or saveCutsceneData. Handlers return counts or 1/0 flags as the command result, and handlers
 * declared void are wrapped in lambdas that return 0.
 */
package neo.nulldev.frametica.cmd;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import neo.nulldev.frametica.api.CSInterpolator;
import neo.nulldev.frametica.cinematic.Bars;
import neo.nulldev.frametica.core.Config;
import neo.nulldev.frametica.core.GlobalTicker;
import neo.nulldev.frametica.core.MessageManager;
import neo.nulldev.frametica.cutscenes.CSmanager;
import neo.nulldev.frametica.cutscenes.Cutscene;
import neo.nulldev.frametica.cutscenes.CutsceneQueue;
import neo.nulldev.frametica.cutscenes.CutsceneQueueItem;
import neo.nulldev.frametica.cutscenes.CutsceneState;
import neo.nulldev.frametica.debug.PlayerModelRenderer;
import neo.nulldev.frametica.math.geometry.Position;
import neo.nulldev.frametica.math.interpolation.InterpolatorFactory;
import neo.nulldev.frametica.particles.ParticleManager;
import neo.nulldev.frametica.path.PathHandler;
import neo.nulldev.frametica.utils.CutsceneUtils;
import neo.nulldev.frametica.utils.GameUtils;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Holds no fields of its own. Constructing an instance performs the whole registration, and every
 * handler reads or writes state owned by other classes, so separate instances do not keep separate
 * state.
 */
public class Cmd {
    /**
     * Must be given the dispatcher that Minecraft uses for server commands. The steps run in a
     * fixed order: the trees are built, /ft and /fta are registered, and only then is /frametica
     * redirected, because the redirect looks up the "ft" child of the dispatcher root and that
     * child exists only after /ft is registered.
     */
    public Cmd(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Root commands: /ft, /fta aliases and /frametica
        LiteralArgumentBuilder<CommandSourceStack> ftCommand = Commands.m_82127_("ft").requires(source -> source.m_6761_(2)); // hasPermission
        // The /fta root has its own check because it is a separate node. Its aliases would
        // otherwise be open even though they reach the same handlers as /ft.
        LiteralArgumentBuilder<CommandSourceStack> ftaCommand = Commands.m_82127_("fta").requires(source -> source.m_6761_(2)); // hasPermission
        // The /frametica root gets its own requirement because the redirect added at registration
        // forwards parsing to /ft only after this node has been accepted.
        LiteralArgumentBuilder<CommandSourceStack> frameticaCommand = Commands.m_82127_("frametica").requires(source -> source.m_6761_(2)); // hasPermission

        // Point management (parameter-based commands)
        ftCommand.then(Commands.m_82127_("add")
                .then(Commands.m_82129_("waitTime", DoubleArgumentType.doubleArg(0.0))
                        .executes(context -> addPointWithWait(context)))
                .executes((context) -> {
                    // addPoint returns nothing, so the lambda supplies 0 as the command result.
                    // Brigadier runs this executes only when "add" is typed without a waitTime; a
                    // given wait goes through addPointWithWait.
                    addPoint(context);
                    return 0;
                }));

        // Same shape as "add", but the point is stored as a teleport point. doubleArg(0.0) makes
        // Brigadier reject a negative wait before any handler runs.
        ftCommand.then(Commands.m_82127_("teleport")
                .then(Commands.m_82129_("waitTime", DoubleArgumentType.doubleArg(0.0))
                        .executes(context -> addTeleportPointWithWait(context)))
                .executes(context -> addTeleportPoint(context)));

        // The "save" literal has no executes of its own, so "/ft save" without an id is an
        // incomplete command and never reaches saveCutscene.
        ftCommand.then(Commands.m_82127_("save")
                .then(Commands.m_82129_("id", StringArgumentType.string())
                        .executes((context) -> {
                            saveCutscene(context);
                            return 0;
                        })));

        // Cutscene playback with name parameter and tab completion
        ftCommand.then(Commands.m_82127_("play")
                .then(Commands.m_82129_("id", StringArgumentType.string())
                        .suggests((context, builder) -> {
                            // Load available cutscenes for tab completion
                            CutsceneUtils.getSerializer().cutscenes.forEach(cutscene -> {
                                // The suggestions come from the serializer's cached list as it
                                // stands, with no reload first. This differs from the
                                // setinterpolation suggestions, which reload before suggesting.
                                builder.suggest(cutscene.cutsceneId);
                            });
                            // The suggestions are gathered synchronously, so the future returned
                            // here is already complete.
                            return builder.buildFuture();
                        })
                        .then(Commands.m_82129_("duration", DoubleArgumentType.doubleArg(0.1))
                                .then(Commands.m_82129_("players", EntityArgument.m_91460_())
                                        .executes((context) -> {
                                            // This is the deepest branch, with id, duration and a
                                            // player selector. The minimum of 0.1 on duration
                                            // means no zero or negative seconds reach the frame
                                            // calculation through this path.
                                            playCutsceneWithDurationAndPlayer(context);
                                            return 0;
                                        }))
                                .executes((context) -> {
                                    // Taken when a duration is given but no selector. The target
                                    // player is then chosen inside the handler: the source's own
                                    // player, or else the nearest online player.
                                    playCutsceneWithDuration(context);
                                    return 0;
                                }))
                        .then(Commands.m_82129_("players", EntityArgument.m_91460_())
                                .executes((context) -> {
                                    // Taken when a selector follows the id directly. The cutscene
                                    // then runs for its own stored duration on every matched
                                    // player.
                                    playCutsceneAutoWithPlayer(context);
                                    return 0;
                                }))
                        .executes((context) -> {
                            // With the id alone, the handler plays the cutscene at its own
                            // duration on the source player, or on the nearest player when the
                            // source has none.
                            playCutsceneAuto(context);
                            return 0;
                        })));

        // Playback control
        ftCommand.then(Commands.m_82127_("pause")
                .executes(context -> pauseCutscene(context)));

        // Resume is a separate command and is not a toggle; pause and resume each check a
        // different CSmanager condition in their handlers.
        ftCommand.then(Commands.m_82127_("resume")
                .executes(context -> resumeCutscene(context)));

        // Stop checks CSmanager for an active cutscene but halts playback through CutsceneQueue,
        // as the stopCutscene handler shows.
        ftCommand.then(Commands.m_82127_("stop")
                .executes(context -> stopCutscene(context)));

        // Information
        ftCommand.then(Commands.m_82127_("list")
                .executes(context -> listCutscenes(context)));

        // Per-cutscene interpolation setting with tab completion
        ftCommand.then(Commands.m_82127_("setinterpolation")
                .then(Commands.m_82129_("id", StringArgumentType.string())
                        .suggests((context, builder) -> {
                            // Force reload cutscenes for tab completion
                            CutsceneUtils.getSerializer().cutscenes.clear();
                            // The list is emptied before the reload so that, once loadCutsceneData
                            // runs, the suggestions hold only what it loaded.
                            CutsceneUtils.getSerializer().loadCutsceneData();
                            // Load available cutscenes for tab completion
                            CutsceneUtils.getSerializer().cutscenes.forEach(cutscene -> {
                                // Suggestions are built from the same freshly loaded list, so an
                                // id saved or deleted moments ago shows correctly here.
                                builder.suggest(cutscene.cutsceneId);
                            });
                            return builder.buildFuture();
                        })
                        .then(Commands.m_82129_("type", StringArgumentType.string())
                                .suggests((context, builder) -> {
                                    // These are hints only. The type argument accepts any single
                                    // word, and an unknown name is rejected later by the valueOf
                                    // call in setCutsceneInterpolation.
                                    builder.suggest("LINEAR");
                                    builder.suggest("BEZIER");
                                    return builder.buildFuture();
                                })
                                .executes((context) -> setCutsceneInterpolation(context)))));

        // Point management
        ftCommand.then(Commands.m_82127_("clear")
                .executes(context -> clearWaypoints(context)));

        // The info command reports only the unsaved path held by PathHandler, not any saved
        // cutscene.
        ftCommand.then(Commands.m_82127_("info")
                .executes(context -> showPoints(context)));

        // The final position is stored in PathHandler and taken into the next cutscene built by
        // save.
        ftCommand.then(Commands.m_82127_("final")
                .executes(context -> setFinalPosition(context)));

        // The status command combines CSmanager state, PathHandler data and the debug and render
        // flags into one report.
        ftCommand.then(Commands.m_82127_("status")
                .executes(context -> showStatus(context)));

        // The reset command clears the path and several display flags; resetAll lists exactly what
        // it touches.
        ftCommand.then(Commands.m_82127_("reset")
                .executes(context -> resetAll(context)));

        // Short aliases (fta)
        ftaCommand.then(Commands.m_82127_("p")
                .executes(context -> pauseCutscene(context)));

        // Each fta alias points at the same handler as its /ft counterpart, so behaviour and
        // return values are identical.
        ftaCommand.then(Commands.m_82127_("r")
                .executes(context -> resumeCutscene(context)));

        // Same handler as /ft stop, which halts playback through CutsceneQueue.
        ftaCommand.then(Commands.m_82127_("s")
                .executes(context -> stopCutscene(context)));

        // Same handler as /ft list, including the reload of the cached cutscene list.
        ftaCommand.then(Commands.m_82127_("l")
                .executes(context -> listCutscenes(context)));

        // Same handler as /ft clear, which empties only the unsaved path.
        ftaCommand.then(Commands.m_82127_("c")
                .executes(context -> clearWaypoints(context)));

        // The handler flips the same ParticleManager flag as /ft debug mode, but it also starts
        // GlobalTicker when the ticker is not running.
        ftaCommand.then(Commands.m_82127_("v") // 'v' for visualization toggle
                .executes(context -> toggleRenderMode(context)));

        // Debug commands
        ftCommand.then(Commands.m_82127_("debug")
                .then(Commands.m_82127_("mode")
                        .executes(context -> toggleDebugMode(context)))
                .then(Commands.m_82127_("player")
                        .executes(context -> toggleStaticPlayer(context)))
                .then(Commands.m_82127_("cinematic")
                        .executes(context -> toggleCinematicBars(context))));

        // Advanced commands
        ftCommand.then(Commands.m_82127_("advanced")
                .then(Commands.m_82127_("reload")
                        .executes(context -> reloadCutscenes(context)))
                .then(Commands.m_82127_("restore")
                        .executes(context -> restorePlayerState(context)))
                .then(Commands.m_82127_("gui")
                        .then(Commands.m_82127_("hide")
                                .executes(context -> hideGui(context)))
                        .then(Commands.m_82127_("show")
                                .executes(context -> showGui(context))))
                .then(Commands.m_82127_("interpolation")
                        .then(Commands.m_82129_("type", StringArgumentType.string())
                                .suggests((context, builder) -> {
                                    // Same hint list as the per-cutscene command, but this branch
                                    // changes only the type that PathHandler will give the next
                                    // saved cutscene.
                                    builder.suggest("LINEAR");
                                    builder.suggest("BEZIER");
                                    return builder.buildFuture();
                                })
                                .executes(context -> setInterpolationType(context)))));

        // FPS configuration
        ftCommand.then(Commands.m_82127_("fps")
                .then(Commands.m_82129_("fps", IntegerArgumentType.integer(30, 300))
                        .executes(context -> setFps(context)))
                .executes(context -> showFps(context)));

        // Smooth transitions configuration
        ftCommand.then(Commands.m_82127_("smooth")
                .then(Commands.m_82127_("on")
                        .executes(context -> enableSmoothTransitions(context)))
                .then(Commands.m_82127_("off")
                        .executes(context -> disableSmoothTransitions(context)))
                .then(Commands.m_82129_("factor", DoubleArgumentType.doubleArg(0.1, 1.0))
                        .executes(context -> setSmoothness(context)))
                .executes(context -> showSmoothSettings(context)));

        // Messages configuration
        ftCommand.then(Commands.m_82127_("messages")
                .then(Commands.m_82127_("toggle")
                        .executes(context -> toggleMessages(context)))
                .then(Commands.m_82127_("status")
                        .executes(context -> showMessagesStatus(context))));

        // Cinematic bars configuration
        ftCommand.then(Commands.m_82127_("cinematic")
                .then(Commands.m_82127_("global") // Global toggle
                        .then(Commands.m_82127_("on")
                                .executes(context -> enableGlobalCinematicBars(context)))
                        .then(Commands.m_82127_("off")
                                .executes(context -> disableGlobalCinematicBars(context)))
                        .executes(context -> showGlobalCinematicBarsStatus(context)))
                .then(Commands.m_82127_("toggle")
                        .executes(context -> toggleCinematicBars(context)))
                .executes(context -> showCinematicBarsSettings(context)));

        // Help system with pagination
        ftCommand.then(Commands.m_82127_("help")
                .then(Commands.m_82129_("page", IntegerArgumentType.integer(1))
                        .executes(context -> showHelp(context, IntegerArgumentType.getInteger(context, "page"))))
                .executes(context -> showHelp(context, 1)));

        // Add help for fta aliases
        ftaCommand.then(Commands.m_82127_("help")
                .executes(context -> showAliasHelp(context)));

        // Point removal and reordering
        ftCommand.then(Commands.m_82127_("remove")
                .then(Commands.m_82129_("point_id", IntegerArgumentType.integer(1))
                        .executes(context -> removeCurrentPoint(context))));
 
        // Both ids have a Brigadier minimum of 1. Their upper bound depends on the current
        // waypoint count, so moveCurrentPoint checks it at run time.
        ftCommand.then(Commands.m_82127_("move")
                .then(Commands.m_82129_("from_id", IntegerArgumentType.integer(1))
                        .then(Commands.m_82129_("to_id", IntegerArgumentType.integer(1))
                                .executes(context -> moveCurrentPoint(context)))));

        // Scene management system
        ftCommand.then(Commands.m_82127_("scene")
                .then(Commands.m_82129_("id", StringArgumentType.string()).suggests((context, builder) -> {
                            // Scene subcommands hang under the id argument, so the id is parsed
                            // first and the action word comes after it.
                            CutsceneUtils.getSerializer().cutscenes.forEach(cutscene -> {
                                builder.suggest(cutscene.cutsceneId);
                            });
                            // Like the play suggestions, these read the cached list without
                            // reloading it.
                            return builder.buildFuture();
                        })
                        .then(Commands.m_82127_("delete")
                                .executes(context -> removeScene(context)))
                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("point_id", IntegerArgumentType.integer(1))
                                        .executes(context -> removePoint(context)))
                        )
                        .then(Commands.m_82127_("list")
                                .executes(context -> listScenePoints(context))
                        )
                        .then(Commands.m_82127_("path")
                                .executes(context -> showScenePath(context))
                        )
                )
        );

        // Bezier tension configuration
        ftCommand.then(Commands.m_82127_("tension")
                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0, 1.0))
                        .executes(context -> setBezierTension(context)))
                .executes(context -> showBezierTension(context)));

        // Cutscene queue
        ftCommand.then(Commands.m_82127_("queue")
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                .suggests((context, builder) -> {
                                    // Queue suggestions also read the cached list without
                                    // reloading it.
                                    CutsceneUtils.getSerializer().cutscenes.forEach(cutscene -> {
                                        // The optional delay and fps arguments below select one of
                                        // three handlers: simple, with delay, or full. Each
                                        // omitted trailing argument falls back to the shorter
                                        // handler.
                                        builder.suggest(cutscene.cutsceneId);
                                    });
                                    // The fps range of 30 to 300 below matches the range of /ft
                                    // fps, but the value is kept per queue item and does not
                                    // change Config.targetFps.
                                    return builder.buildFuture();
                                })
                                .then(Commands.m_82129_("delay", IntegerArgumentType.integer(0))
                                        .then(Commands.m_82129_("fps", IntegerArgumentType.integer(30, 300))
                                                .executes(context -> queueAddCutsceneFull(context)))
                                        .executes(context -> queueAddCutsceneWithDelay(context)))
                                .executes(context -> queueAddCutsceneSimple(context))))
                .then(Commands.m_82127_("start")
                        .executes(context -> queueStart(context)))
                .then(Commands.m_82127_("stop")
                        .executes(context -> queueStop(context)))
                .then(Commands.m_82127_("pause")
                        .executes(context -> queuePause(context)))
                .then(Commands.m_82127_("resume")
                        .executes(context -> queueResume(context)))
                .then(Commands.m_82127_("list")
                        .executes(context -> queueList(context)))
                .then(Commands.m_82127_("clear")
                        .executes(context -> queueClear(context))));

        // Add commands to main Minecraft command dispatcher
        dispatcher.register(ftCommand);
        // Both roots must be registered at this point: the next statement redirects /frametica to
        // the "ft" child, and that lookup finds a node only because /ft was registered just above.
        dispatcher.register(ftaCommand);

        // Register frametica as alias to ft
        dispatcher.register(frameticaCommand
                .redirect(dispatcher.getRoot().getChild("ft")));
    }
    
    /**
     * Play cutscene with duration parameter
     */
    private void playCutsceneWithDuration(CommandContext<CommandSourceStack> commandContext) {
        // This handler is wired only under the duration node, so both "id" and "duration" are
        // present when it runs.
        String cutsceneId = StringArgumentType.getString(commandContext, "id");
        // The argument limit guarantees at least 0.1 seconds here.
        double durationSeconds = DoubleArgumentType.getDouble(commandContext, "duration");

        // Force reload cutscene data to ensure it's up to date
        CutsceneUtils.getSerializer().cutscenes.clear();
        // Reloading before the lookup means playback uses the saved files rather than a list
        // cached by an earlier command.
        CutsceneUtils.getSerializer().loadCutsceneData();

        // getCutscene is called twice against the same freshly loaded list, so the null test and
        // the returned object refer to the same entry.
        if (CutsceneUtils.getCutscene(cutsceneId) != null) {
            Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
            // Use configured FPS for consistent duration
            int fps = Config.targetFps;
            // Config.targetFps is read at call time, so a change made with /ft fps applies to the
            // next play without a restart. The frame count comes from the requested seconds, not
            // the cutscene's stored timing.
            int frames = Cutscene.calculateFramesFromDuration(durationSeconds, fps);

            // The argument order (id, seconds, frames, fps) must match the placeholders of the
            // "play.info" key.
            MessageManager.sendLocalizedInfo(commandContext.getSource(), "play.info",
                cutsceneId, durationSeconds, frames, fps);

            // Try to get player from source entity first
            Entity entity = commandContext.getSource().m_81373_();
            if (entity instanceof ServerPlayer) {
                ServerPlayer player = (ServerPlayer) entity;
                CSInterpolator.interpolate(player, frames, cutscene);
            } else {
                // If no entity, get the player closest to the command source
                MinecraftServer server = commandContext.getSource().m_81377_();
                // With no players online the branch ends quietly: the info message has already
                // been sent, but nothing plays.
                List<ServerPlayer> players = server.m_6846_().m_11314_();
                if (!players.isEmpty()) {
                    // Find the player closest to the source position
                    ServerPlayer targetPlayer = null;
                    // The source's position is the reference point, so a command block picks the
                    // player nearest to the block.
                    Vec3 sourcePos = commandContext.getSource().m_81371_();
                    // Starting at Double.MAX_VALUE lets the first player's finite distance always
                    // replace it.
                    double nearestDistance = Double.MAX_VALUE;

                    for (ServerPlayer player : players) {
                        // Only the ordering of these values matters, since each is compared
                        // against the smallest seen so far.
                        double distance = player.m_20275_(sourcePos.f_82479_, sourcePos.f_82480_, sourcePos.f_82481_);
                        // The strict comparison keeps the earlier player when two are at equal
                        // distance, so list order decides ties.
                        if (distance < nearestDistance) {
                            nearestDistance = distance;
                            targetPlayer = player;
                        }
                    }

                    // Checked in case no distance value ever beat the starting value, which leaves
                    // targetPlayer null.
                    if (targetPlayer != null) {
                        CSInterpolator.interpolate(targetPlayer, frames, cutscene);
                    }
                }
            }
        } else {
            // The same error key is used whether the id was never saved or its file is gone,
            // because both make the reloaded lookup return null.
            MessageManager.sendLocalizedError(
                commandContext.getSource(), "play.error.not_found");
        }
    }

    /**
     * Play cutscene using its own total duration (auto mode)
     */
    private void playCutsceneAuto(CommandContext<CommandSourceStack> commandContext) {
        // Reached only when the id is given with no duration and no selector.
        String cutsceneId = StringArgumentType.getString(commandContext, "id");

        // Force reload cutscene data to ensure it's up to date
        CutsceneUtils.getSerializer().cutscenes.clear();
        // The list is reloaded from the saved data before the lookup, as in the duration variant.
        CutsceneUtils.getSerializer().loadCutsceneData();

        if (CutsceneUtils.getCutscene(cutsceneId) != null) {
            Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
            // Use configured FPS for calculation
            int fps = Config.targetFps;
            // The frame count comes from the cutscene's own timing at the configured fps.
            // getTotalDuration is read only for the message below and does not feed into the frame
            // count.
            int frames = cutscene.calculateFrames(fps);
            double duration = cutscene.getTotalDuration();

            // Uses the "auto" key, which takes the stored duration instead of a requested one.
            MessageManager.sendLocalizedInfo(commandContext.getSource(), "play.info.auto",
                cutsceneId, duration, frames, fps);

            // Try to get player from source entity first
            Entity entity = commandContext.getSource().m_81373_();
            // Target selection is the same as in playCutsceneWithDuration: the source's own player
            // first, then the nearest online player.
            if (entity instanceof ServerPlayer) {
                ServerPlayer player = (ServerPlayer) entity;
                CSInterpolator.interpolate(player, frames, cutscene);
            } else {
                // If no entity, get the player closest to the command source
                MinecraftServer server = commandContext.getSource().m_81377_();
                List<ServerPlayer> players = server.m_6846_().m_11314_();
                if (!players.isEmpty()) {
                    // Find the player closest to the source position
                    ServerPlayer targetPlayer = null;
                    Vec3 sourcePos = commandContext.getSource().m_81371_();
                    // Starting at Double.MAX_VALUE lets any player's distance be accepted on the
                    // first pass.
                    double nearestDistance = Double.MAX_VALUE;

                    for (ServerPlayer p : players) {
                        double distance = p.m_20275_(sourcePos.f_82479_, sourcePos.f_82480_, sourcePos.f_82481_);
                        // The strict comparison keeps the first of any equally distant players.
                        if (distance < nearestDistance) {
                            nearestDistance = distance;
                            targetPlayer = p;
                        }
                    }

                    // Guard for the case where no player was selected.
                    if (targetPlayer != null) {
                        CSInterpolator.interpolate(targetPlayer, frames, cutscene);
                    }
                }
            }
        } else {
            // Sent when the reloaded list has no entry with this id.
            MessageManager.sendLocalizedError(
                commandContext.getSource(), "play.error.not_found");
        }
    }

    /**
     * Add point with no wait time
     */
    private void addPoint(CommandContext<CommandSourceStack> commandContext) {
        // The source must be a player. With no entity, requireNonNull throws NullPointerException,
        // and a non-player entity fails the cast, so the command aborts before anything is added.
        // The point is added with no wait time.
        PathHandler.addWaypoint(GameUtils.getPosition((Player) Objects.requireNonNull(commandContext.getSource().m_81373_())));
        // The count is read after the add, so the message reports the path size including the new
        // point.
        int pointCount = PathHandler.getWaypointSize();
        // Because addPoint returns nothing, the command result is the 0 supplied by its lambda,
        // not this count.
        MessageManager.sendLocalizedSuccess(commandContext.getSource(), "add.success", pointCount);
    }

    /**
     * Save the current path as a cutscene with the specified ID
     */
    private void saveCutscene(CommandContext<CommandSourceStack> commandContext) {
        // The id is used as given. Whether an existing cutscene with the same id is replaced is
        // decided inside CutsceneUtils.fromCutscene.
        String cutsceneId = StringArgumentType.getString(commandContext, "id");

        // Ensure we have at least 2 points for a meaningful cutscene
        if (PathHandler.getWaypointSize() < 2) {
            MessageManager.sendLocalizedError(
                commandContext.getSource(), "save.error.min_points");
        } else {
            // Create a list of Position objects with waitTimes from PathHandler
            ArrayList<Position> waypoints = new ArrayList<>();
            // Waypoints and wait times are parallel lists read by the same index, so each saved
            // Position carries the wait of its own slot.
            for (int i = 0; i < PathHandler.getWaypointSize(); i++) {
                Position pos = PathHandler.getWaypoints().get(i);
                long waitTime = PathHandler.getWaitTime(i);

                // Create a new Position with the waitTime set from PathHandler
                Position posWithWaitTime = pos.withWaitTime(waitTime);
                waypoints.add(posWithWaitTime);
            }

            // Get additional data from PathHandler
            ArrayList<Boolean> teleportFlags = PathHandler.getTeleportFlags();
            InterpolatorFactory.InterpolationType interpolationType = PathHandler.getCurrentInterpolationType();
            // The tension set by /ft tension is stored with the cutscene, so later changes do not
            // affect cutscenes already saved.
            float bezierTension = PathHandler.getBezierTension(); // Saves the configured tension
            // May be null when /ft final was never used; showStatus checks for the same null.
            Position finalPos = PathHandler.getFinalPosition(); // Get final position

            // Create cutscene object
            Cutscene cutscene = new Cutscene(cutsceneId, waypoints, teleportFlags, interpolationType, bezierTension, finalPos);

            // Save cutscene
            CutsceneUtils.fromCutscene(cutscene);

            // Clear current waypoints and final position since they are now saved in the cutscene
            PathHandler.forceClearWaypoints();
            // The path and final position are both cleared after the save, so the next recording
            // starts empty and does not inherit this cutscene's destination.
            PathHandler.clearFinalPosition();

            // Double-check that points were actually cleared
            int pointsAfterClear = PathHandler.getWaypointSize();
            // Any point that survived the forced clear is reported as a warning, but the save
            // itself has already happened.
            if (pointsAfterClear > 0) {
                MessageManager.sendLocalizedWarning(
                    commandContext.getSource(), "clear.warning.remaining", pointsAfterClear);
            }

            // Force reload cutscene data after saving
            CutsceneUtils.getSerializer().cutscenes.clear();
            // Reloads so the cached list and later suggestions include the cutscene just written.
            CutsceneUtils.getSerializer().loadCutsceneData();

            // Uses waypoints.size(), which was captured before the clear, because PathHandler's
            // count is zero at this point.
            MessageManager.sendLocalizedSuccess(
                commandContext.getSource(), "save.success", cutsceneId, waypoints.size(), interpolationType);
        }
    }

    /**
     * Add point with wait time parameter
     */
    private int addPointWithWait(CommandContext<CommandSourceStack> context) {
        // The Brigadier argument guarantees a value of at least 0.0.
        double waitTime = DoubleArgumentType.getDouble(context, "waitTime");
        // The truncating cast turns seconds into whole milliseconds: 1.25 s becomes 1250 ms, and
        // 0.0005 s becomes (long)0.5, which is 0 ms.
        long waitTimeMs = (long) (waitTime * 1000); // Convert to milliseconds

        // The same player-only precondition as addPoint applies. A missing or non-player source
        // aborts before the point is added.
        PathHandler.addWaypoint(GameUtils.getPosition((Player) Objects.requireNonNull(context.getSource().m_81373_())), waitTimeMs);
        int pointCount = PathHandler.getWaypointSize();

        // The message is chosen from the seconds value, not the stored milliseconds. For example,
        // 0.0004 s picks the wait message and prints "0.0" even though 0 ms was stored.
        if (waitTime > 0) {
            MessageManager.sendLocalizedSuccess(context.getSource(),
                "add.success.wait", pointCount, String.format("%.1f", waitTime));
        } else {
            // Reached for an explicit 0 wait, giving the same message as a plain add.
            MessageManager.sendLocalizedSuccess(context.getSource(),
                "add.success", pointCount);
        }
        // Returns 0 whatever the outcome, so the command result carries no count.
        return 0;
    }

    /**
     * Add teleport point with no wait time
     */
    private int addTeleportPoint(CommandContext<CommandSourceStack> context) {
        // A teleport point without an argument is stored with zero wait.
        long waitTimeMs = 0; // No wait time
        PathHandler.addTeleportWaypoint(GameUtils.getPosition((Player) Objects.requireNonNull(context.getSource().m_81373_())), waitTimeMs);
        int pointCount = PathHandler.getWaypointSize();
        // The literal "0.0" matches the "%.1f" text that the wait variant passes, so
        // "teleport.success" always gets a one-decimal string.
        MessageManager.sendLocalizedSuccess(context.getSource(),
            "teleport.success", pointCount, "0.0");
        return 0;
    }

    /**
     * Add teleport point with wait time parameter
     */
    private int addTeleportPointWithWait(CommandContext<CommandSourceStack> context) {
        // The argument limit guarantees a value of at least 0.0.
        double waitTime = DoubleArgumentType.getDouble(context, "waitTime");
        // Same truncating conversion as addPointWithWait, for example 2.5 s to 2500 ms.
        long waitTimeMs = (long) (waitTime * 1000); // Convert to milliseconds

        PathHandler.addTeleportWaypoint(GameUtils.getPosition((Player) Objects.requireNonNull(context.getSource().m_81373_())), waitTimeMs);
        int pointCount = PathHandler.getWaypointSize();
        // Unlike addPointWithWait, the teleport message key does not change for a zero wait.
        MessageManager.sendLocalizedSuccess(context.getSource(),
            "teleport.success", pointCount, String.format("%.1f", waitTime));
        return 0;
    }

    /**
     * Set the interpolation type
     */
    private int setInterpolationType(CommandContext<CommandSourceStack> context) {
        String type = StringArgumentType.getString(context, "type");
        try {
            // Upper-casing lets "bezier" match the BEZIER constant. valueOf throws
            // IllegalArgumentException for any name that is not a constant, and the catch below
            // turns that into an error message.
            InterpolatorFactory.InterpolationType interpolationType =
                    InterpolatorFactory.InterpolationType.valueOf(type.toUpperCase());
            // Changes only the type PathHandler will put into the next saved cutscene; cutscenes
            // already saved keep their own type.
            PathHandler.setInterpolationType(interpolationType);
            // Echoes the user's text as typed, not the normalised constant name.
            MessageManager.sendLocalizedSuccess(context.getSource(), "interpolation.set", type);
        } catch (IllegalArgumentException e) {
            // On an unknown type the current setting is left unchanged.
            MessageManager.sendLocalizedError(context.getSource(), "interpolation.error");
        }

        return 0;
    }

    /**
     * Pause current cutscene
     */
    private int pauseCutscene(CommandContext<CommandSourceStack> context) {
        // The pause runs only when CSmanager reports an active cutscene; otherwise an error is
        // sent and the state is untouched.
        CSmanager stateManager = CSmanager.getInstance();
        if (stateManager.isCutsceneActive()) {
            // Pausing is a state change only; how a paused cutscene holds still is up to whatever
            // reads CSmanager's state.
            stateManager.setState(CutsceneState.PAUSED);
            MessageManager.sendLocalizedInfo(context.getSource(), "pause.success");
        } else {
            MessageManager.sendLocalizedError(context.getSource(), "pause.error.no_active");
        }
        return 0;
    }

    /**
     * Resume paused cutscene
     */
    private int resumeCutscene(CommandContext<CommandSourceStack> context) {
        CSmanager stateManager = CSmanager.getInstance();
        // Resume requires exactly PAUSED. A playing, idle or other state gets the "no paused"
        // error.
        if (stateManager.getCurrentState() == CutsceneState.PAUSED) {
            stateManager.setState(CutsceneState.PLAYING);
            MessageManager.sendLocalizedInfo(context.getSource(), "resume.success");
        } else {
            MessageManager.sendLocalizedError(context.getSource(), "resume.error.no_paused");
        }
        return 0;
    }

    /**
     * Stop current cutscene completely
     */
    private int stopCutscene(CommandContext<CommandSourceStack> context) {
        CSmanager stateManager = CSmanager.getInstance();
        // Activity is checked on CSmanager, but the stop itself goes through CutsceneQueue.stop.
        if (stateManager.isCutsceneActive()) {
            CutsceneQueue.getInstance().stop();
            MessageManager.sendLocalizedInfo(context.getSource(), "stop.success");
        } else {
            MessageManager.sendLocalizedError(context.getSource(), "stop.error.no_active");
        }
        return 0;
    }

    /**
     * List all available saved cutscenes
     */
    private int listCutscenes(CommandContext<CommandSourceStack> context) {
        // Force reload cutscene data to ensure we have the latest list
        CutsceneUtils.getSerializer().cutscenes.clear();
        // The list is reloaded so the listing matches the saved data.
        CutsceneUtils.getSerializer().loadCutsceneData();

        // An empty list after reload gives an error message and a result of 0.
        if (CutsceneUtils.getSerializer().cutscenes.isEmpty()) {
            MessageManager.sendLocalizedError(context.getSource(), "list.empty");
        } else {
            MessageManager.sendLocalizedHighlight(context.getSource(), "list.title");
            // An empty message acts as a spacer line in chat.
            MessageManager.sendMessage(context.getSource(), "");

            for (Cutscene cutscene : CutsceneUtils.getSerializer().cutscenes) {
                // Each line shows the id and the number of stored points.
                MessageManager.sendLocalizedMessage(context.getSource(),
                    "list.item", cutscene.cutsceneId, cutscene.points.size());
            }
        }

        // Returns the number of cutscenes, so the command result can serve as a count, for example
        // with /execute store.
        return CutsceneUtils.getSerializer().cutscenes.size();
    }

    /**
     * Reload cutscenes from files
     */
    private int reloadCutscenes(CommandContext<CommandSourceStack> context) {
        // Drops the cached list so the count reflects only what loadCutsceneData reads.
        CutsceneUtils.getSerializer().cutscenes.clear();
        CutsceneUtils.getSerializer().loadCutsceneData();
        int count = CutsceneUtils.getSerializer().cutscenes.size();
        MessageManager.sendLocalizedSuccess(context.getSource(), "advanced.reload.success", count);
        // The count is also the command result.
        return count;
    }

    /**
     * Restore player state manually (clears no-gravity and noclip)
     */
    private int restorePlayerState(CommandContext<CommandSourceStack> context) {
        CSmanager stateManager = CSmanager.getInstance();
        // Works only while CSmanager still holds a current player; with none, nothing is changed
        // and an error is sent.
        if (stateManager.getCurrentPlayer() != null) {
            // This is the no-gravity part of the restore, applied directly to the stored player.
            stateManager.getCurrentPlayer().m_20242_(false);
            stateManager.setNoClipEnabled(false);
            // The state is forced to IDLE after the player's flags are reset, whatever state it
            // was in.
            stateManager.setState(CutsceneState.IDLE);
            MessageManager.sendLocalizedSuccess(context.getSource(), "advanced.restore.success");
        } else {
            MessageManager.sendLocalizedError(context.getSource(), "advanced.restore.error");
        }
        return 0;
    }

    /**
     * Force-hide the GUI during cutscenes
     */
    private int hideGui(CommandContext<CommandSourceStack> context) {
        CSmanager stateManager = CSmanager.getInstance();
        // Sets only the manager's flag; the effect depends on code that reads it while a cutscene
        // plays.
        stateManager.setForceHideGui(true);
        MessageManager.sendLocalizedSuccess(context.getSource(), "advanced.gui.hide");
        return 0;
    }

    /**
     * Show GUI during cutscenes normally
     */
    private int showGui(CommandContext<CommandSourceStack> context) {
        CSmanager stateManager = CSmanager.getInstance();
        // Clears the same flag that hideGui sets.
        stateManager.setForceHideGui(false);
        MessageManager.sendLocalizedSuccess(context.getSource(), "advanced.gui.show");
        return 0;
    }

    /**
     * Toggle debug particle mode
     */
    private int toggleDebugMode(CommandContext<CommandSourceStack> context) {
        // Flips the ParticleManager flag from its current value. The same flag is flipped by /fta
        // v, so the two commands toggle one shared setting.
        boolean newState = !ParticleManager.isParticleMode();
        ParticleManager.setParticleMode(newState);

        // The key is chosen from the new state, so the message describes the result after the
        // flip.
        String key = newState ? "debug.mode.enable" : "debug.mode.disable";
        MessageManager.sendLocalizedInfo(context.getSource(), key);
        return 0;
    }

    /**
     * Toggle static player renderer
     */
    private int toggleStaticPlayer(CommandContext<CommandSourceStack> context) {
        // Flips the static-player render flag from its current value.
        boolean newState = !PlayerModelRenderer.shouldRenderStaticPlayer();
        PlayerModelRenderer.setRenderStaticPlayer(newState);

        String key = newState ? "debug.player.enable" : "debug.player.disable";
        MessageManager.sendLocalizedInfo(context.getSource(), key);
        return 0;
    }

    /**
     * Clear all waypoints from current path
     */
    private int clearWaypoints(CommandContext<CommandSourceStack> context) {
        // The count is read before clearing so it can be reported and returned afterwards.
        int clearedCount = PathHandler.getWaypointSize();

        // An empty path is reported as an error and returns 0 without calling the clear.
        if (clearedCount == 0) {
            MessageManager.sendLocalizedError(context.getSource(), "clear.error.empty");
            return 0;
        } else {
            // Use forceClearWaypoints to ensure complete clearing
            PathHandler.forceClearWaypoints();

            // Verify that all points were actually cleared
            int remainingCount = PathHandler.getWaypointSize();
            // Any points still present after the forced clear are reported as a warning instead of
            // a success.
            if (remainingCount > 0) {
                MessageManager.sendLocalizedWarning(context.getSource(),
                        "clear.warning.remaining", remainingCount);
            } else {
                MessageManager.sendLocalizedSuccess(context.getSource(),
                        "clear.success", clearedCount);
            }
            // Returns the count from before the clear, even when the warning branch ran.
            return clearedCount;
        }
    }

    /**
     * Show current points and configuration
     */
    private int showPoints(CommandContext<CommandSourceStack> context) {
        // Reports the unsaved path only.
        int pointCount = PathHandler.getWaypointSize();
        InterpolatorFactory.InterpolationType interpolationType = PathHandler.getCurrentInterpolationType();

        MessageManager.sendLocalizedGold(context.getSource(), "info.title");
        MessageManager.sendLocalizedMessage(context.getSource(), "info.waypoints", pointCount);
        MessageManager.sendLocalizedMessage(context.getSource(), "info.interpolation", interpolationType);
        MessageManager.sendLocalizedMessage(context.getSource(), "info.particles",
                ParticleManager.isParticleMode() ? "§aON" : "§cOFF");

        // The per-point list is skipped for an empty path.
        if (pointCount > 0) {
            MessageManager.sendMessage(context.getSource(), "");
            MessageManager.sendLocalizedGold(context.getSource(), "info.details");
            for (int i = 0; i < pointCount; i++) {
                // Indexes are 0-based here, but i + 1 is shown, matching the 1-based ids that /ft
                // remove and /ft move accept.
                Position pos = PathHandler.getWaypoint(i);
                // The wait is shown in the milliseconds PathHandler stores, not the seconds that
                // were typed.
                long waitTime = PathHandler.getWaitTime(i);
                boolean isTeleport = PathHandler.isTeleportPoint(i);

                // Teleport points use a separate key so they are marked differently in chat.
                if (isTeleport) {
                    MessageManager.sendLocalizedMessage(context.getSource(),
                        "info.point.teleport", i + 1, pos.x, pos.y, pos.z, waitTime);
                } else {
                    MessageManager.sendLocalizedMessage(context.getSource(),
                        "info.point", i + 1, pos.x, pos.y, pos.z, waitTime);
                }
            }
        }

        // Returns the number of points as the command result.
        return pointCount;
    }

    /**
     * Toggle cinematic bars manually
     */
    private int toggleCinematicBars(CommandContext<CommandSourceStack> context) {
        // Toggle the current state
        boolean newState = !Bars.isEnabled();
        // Flips the live bars state; this is separate from Config.globalCinematicBars.
        Bars.setEnabled(newState);

        // Show appropriate message
        String key = newState ? "debug.cinematic.enable" : "debug.cinematic.disable";
        MessageManager.sendLocalizedInfo(context.getSource(), key);

        // The usage hint is sent only when the bars are turned on.
        if (newState) {
            MessageManager.sendLocalizedInfo(context.getSource(), "debug.cinematic.hide_usage");
        }

        return 0;
    }

    /**
     * Toggle visualization mode
     * Also starts the GlobalTicker if not already running
     */
    private int toggleRenderMode(CommandContext<CommandSourceStack> context) {
        // Start GlobalTicker if not already running
        if (!GlobalTicker.isRunning()) {
            // The isRunning guard means repeated /fta v calls start the ticker only once.
            GlobalTicker.start();
        }

        // Toggle particle mode
        boolean newState = !ParticleManager.isParticleMode();
        // The same flag as /ft debug mode. Only this command starts GlobalTicker, so particles
        // toggled from debug mode rely on the ticker having been started elsewhere.
        ParticleManager.setParticleMode(newState);

        String key = newState ? "particles.enable" : "particles.disable";
        MessageManager.sendLocalizedInfo(context.getSource(), key);
        return 0;
    }

    /**
     * Set current position as final destination for cutscenes
     */
    private int setFinalPosition(CommandContext<CommandSourceStack> context) {
        // Requires a player source, as addPoint does. The captured Position includes the pitch,
        // yaw and roll reported below.
        Position finalPos = GameUtils.getPosition((Player) Objects.requireNonNull(context.getSource().m_81373_()));
        // Replaces any earlier final position; only one is kept.
        PathHandler.setFinalPosition(finalPos);

        // The argument order (x, y, z, pitch, yaw, roll) must match the "final.success"
        // placeholders.
        MessageManager.sendLocalizedSuccess(context.getSource(), "final.success",
            finalPos.x, finalPos.y, finalPos.z, finalPos.pitch, finalPos.yaw, finalPos.roll);

        return 0;
    }

    /**
     * Show complete current state of the system
     */
    private int showStatus(CommandContext<CommandSourceStack> context) {
        // Reads from several places to build one report; nothing is changed.
        CSmanager stateManager = CSmanager.getInstance();
        int waypointCount = PathHandler.getWaypointSize();
        InterpolatorFactory.InterpolationType interpolationType = PathHandler.getCurrentInterpolationType();
        // Reported as the current CSmanager state, for example IDLE after a reset.
        CutsceneState currentState = stateManager.getCurrentState();

        MessageManager.sendLocalizedHighlight(context.getSource(), "status.title");
        MessageManager.sendMessage(context.getSource(), "");

        // System state
        MessageManager.sendLocalizedGold(context.getSource(), "status.system");
        MessageManager.sendLocalizedMessage(context.getSource(), "status.state", currentState);
        MessageManager.sendLocalizedMessage(context.getSource(), "status.waypoints", waypointCount);
        MessageManager.sendLocalizedMessage(context.getSource(), "status.interpolation", interpolationType);
        MessageManager.sendMessage(context.getSource(), "");

        // Debug settings
        MessageManager.sendLocalizedGold(context.getSource(), "status.debug");
        MessageManager.sendLocalizedMessage(context.getSource(), "status.particles",
                ParticleManager.isParticleMode() ? "§aON" : "§cOFF");
        // Same ON/OFF formatting as the particle line above.
        MessageManager.sendLocalizedMessage(context.getSource(), "status.static_player",
            PlayerModelRenderer.shouldRenderStaticPlayer() ? "§aON" : "§cOFF");
        MessageManager.sendLocalizedMessage(context.getSource(), "status.cinematic",
            Bars.isEnabled() ? "§aON" : "§cOFF");

        // The final-position section appears only when the path has points, so with zero waypoints
        // a stored final position is not printed.
        if (waypointCount > 0) {
            MessageManager.sendMessage(context.getSource(), "");
            MessageManager.sendLocalizedGold(context.getSource(), "status.final_position");

            Position finalPos = PathHandler.getFinalPosition();
            // Null when /ft final has not been used since the last save or start.
            if (finalPos != null) {
                MessageManager.sendLocalizedMessage(context.getSource(),
                    "status.final_pos", finalPos.x, finalPos.y, finalPos.z);
                MessageManager.sendLocalizedMessage(context.getSource(),
                    "status.final_rot", finalPos.pitch, finalPos.yaw, finalPos.roll);
            } else {
                MessageManager.sendLocalizedGray(context.getSource(), "status.no_final");
            }
        }

        return 0;
    }

    /**
     * Reset everything to initial state
     */
    private int resetAll(CommandContext<CommandSourceStack> context) {
        // The count is read before the clear so the message can report how many points were
        // removed.
        int clearedWaypoints = PathHandler.getWaypointSize();

        // Clear everything
        PathHandler.forceClearWaypoints();
        CSmanager stateManager = CSmanager.getInstance();
        // Forces IDLE without stopping the queue or touching the player.
        stateManager.setState(CutsceneState.IDLE);

        // Reset debug modes
        PlayerModelRenderer.setRenderStaticPlayer(false);
        // Turns off the live bars and the static-player debug view. Particle mode, the Config
        // values, the final position and the queue are left as they are.
        Bars.setEnabled(false);
        stateManager.setForceHideGui(false);

        // Reports the number of points removed, while the command result stays 0.
        MessageManager.sendLocalizedSuccess(context.getSource(), "reset.success", clearedWaypoints);

        return 0;
    }

    /**
     * Show help with pagination support
     */
    private int showHelp(CommandContext<CommandSourceStack> context, int page) {
        // Must match the number of cases in the switch below and the links in the footer.
        final int TOTAL_PAGES = 4;

        // Brigadier already enforces a minimum of 1 but no maximum, so for example page 5 reaches
        // this check and is rejected with the valid range.
        if (page < 1 || page > TOTAL_PAGES) {
            MessageManager.sendMessage(context.getSource(), "§cInvalid page number! Use /ft help [1-" + TOTAL_PAGES + "]");
            return 0;
        }

        MessageManager.sendLocalizedHighlight(context.getSource(), "help.title");
        // This header is a literal string built with formatting codes; it is not taken from a
        // localization key.
        MessageManager.sendMessage(context.getSource(), "§7Page §e" + page + "§7/§e" + TOTAL_PAGES + " §8- §7Use §b/ft help <page>§7 to navigate");
        MessageManager.sendMessage(context.getSource(), "");

        // Page numbers 1 to 4 each map to one case; the range check above means no default case is
        // reached.
        switch (page) {
            case 1:
                // Page 1: Basic Commands
                MessageManager.sendLocalizedGold(context.getSource(), "help.basic");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.add");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.teleport");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.save");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.play");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.list");
                MessageManager.sendMessage(context.getSource(), "");
                MessageManager.sendLocalizedGold(context.getSource(), "help.control");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.pause");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.resume");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.stop");
                MessageManager.sendMessage(context.getSource(), "");
                MessageManager.sendLocalizedGold(context.getSource(), "help.play_examples");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.play_auto");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.play_duration");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.play_player");
                break;

            case 2:
                // Page 2: Utility Commands
                MessageManager.sendLocalizedGold(context.getSource(), "help.utility");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.clear");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.info");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.final");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.status");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.reset");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.fps");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.smooth");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.particles");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.messages");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.messages_status");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.cinematic_global");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.cinematic_toggle");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.cinematic");
                break;

            case 3:
                // Page 3: Point, Scene and Debug Commands
                MessageManager.sendLocalizedGold(context.getSource(), "help.point_management");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.remove");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.move");
                MessageManager.sendMessage(context.getSource(), "");
                MessageManager.sendLocalizedGold(context.getSource(), "help.scene_management");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.scene_delete");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.scene_remove");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.scene_list");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.scene_path");
                MessageManager.sendMessage(context.getSource(), "");
                MessageManager.sendLocalizedGold(context.getSource(), "help.debug");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.debug_mode");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.debug_player");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.debug_cinematic");
                break;

            case 4:
                // Page 4: Advanced & Compatibility
                MessageManager.sendLocalizedGold(context.getSource(), "help.advanced");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.advanced_reload");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.advanced_restore");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.advanced_gui");
                MessageManager.sendLocalizedMessage(context.getSource(), "help.advanced_interpolation");
                MessageManager.sendMessage(context.getSource(), "");
                MessageManager.sendLocalizedInfo(context.getSource(), "help.interpolation_types");
                MessageManager.sendMessage(context.getSource(), "");
                MessageManager.sendLocalizedHighlight(context.getSource(), "help.tab_completion");
                // A literal string, unlike the localized keys around it.
                MessageManager.sendMessage(context.getSource(), "§7Use §b/fta help§7 for quick command aliases");
                break;
        }

        // Navigation footer
        MessageManager.sendMessage(context.getSource(), "");
        // Page 1 shows only a next link, page 4 only a previous link, and pages 2 and 3 show both.
        if (page < TOTAL_PAGES) {
            MessageManager.sendMessage(context.getSource(), "§7Next page: §b/ft help " + (page + 1));
        }
        if (page > 1) {
            // The previous link counts down by one page.
            MessageManager.sendMessage(context.getSource(), "§7Previous page: §b/ft help " + (page - 1));
        }

        return 0;
    }

    /**
     * Set target FPS for all interpolations
     */
    private int setFps(CommandContext<CommandSourceStack> context) {
        // Brigadier enforces the range of 30 to 300 before this handler runs.
        int newFps = IntegerArgumentType.getInteger(context, "fps");
        // A global static, read by the play handlers at call time. Queue items added with their
        // own fps keep that value instead.
        Config.targetFps = newFps;

        MessageManager.sendLocalizedSuccess(context.getSource(), "fps.set", newFps);
        // Returns the new fps as the command result.
        return newFps;
    }

    /**
     * Show current FPS setting
     */
    private int showFps(CommandContext<CommandSourceStack> context) {
        // Shows the live Config value.
        MessageManager.sendLocalizedInfo(context.getSource(), "fps.current", Config.targetFps);
        MessageManager.sendLocalizedInfo(context.getSource(), "fps.usage");
        // The command result is the fps itself.
        return Config.targetFps;
    }

    /**
     * Enable smooth transitions between waypoints
     */
    private int enableSmoothTransitions(CommandContext<CommandSourceStack> context) {
        // Only the Config flag changes; playback code reads it.
        Config.smoothTransitions = true;

        MessageManager.sendLocalizedSuccess(context.getSource(), "smooth.enable");
        // Returns 1 when enabling and 0 when disabling, so the result reflects the new state.
        return 1;
    }

    /**
     * Disable smooth transitions between waypoints
     */
    private int disableSmoothTransitions(CommandContext<CommandSourceStack> context) {
        // Only the flag changes; the smoothness factor is kept for when transitions are turned
        // back on.
        Config.smoothTransitions = false;

        MessageManager.sendLocalizedSuccess(context.getSource(), "smooth.disable");
        return 0;
    }

    /**
     * Set smoothness factor for transitions
     */
    private int setSmoothness(CommandContext<CommandSourceStack> context) {
        // Brigadier limits the factor to 0.1 to 1.0.
        double factor = DoubleArgumentType.getDouble(context, "factor");
        Config.transitionSmoothness = factor;

        MessageManager.sendLocalizedSuccess(context.getSource(), "smooth.set", factor);
        // The cast truncates toward zero: 0.5 gives 50, and 0.333 gives 33.3 and then 33.
        return (int) (factor * 100); // Return as percentage
    }

    /**
     * Show current smooth transitions settings
     */
    private int showSmoothSettings(CommandContext<CommandSourceStack> context) {
        // Shows both smooth settings, since the factor is kept even while transitions are off.
        MessageManager.sendLocalizedInfo(context.getSource(), "smooth.status",
            Config.smoothTransitions ? "§aON" : "§cOFF");
        MessageManager.sendLocalizedInfo(context.getSource(), "smooth.factor",
            Config.transitionSmoothness);
        MessageManager.sendLocalizedInfo(context.getSource(), "smooth.usage");
        // The result is the on/off flag, not the factor.
        return Config.smoothTransitions ? 1 : 0;
    }

    /**
     * Remove entire scene completely
     */
    private int removeScene(CommandContext<CommandSourceStack> context) {
        // The id comes from the scene node and goes before the "delete" word in the command.
        String cutsceneId = StringArgumentType.getString(context, "id");

        // Force reload cutscene data
        CutsceneUtils.getSerializer().cutscenes.clear();
        // Reloads so that the lookup and the rewritten list are based on the saved data.
        CutsceneUtils.getSerializer().loadCutsceneData();

        // Returns null for an id that is not in the reloaded list.
        Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
        if (cutscene != null) {
            // Remove from memory
            CutsceneUtils.getSerializer().cutscenes.remove(cutscene);

            // Delete the JSON file
            File file = new File("frametica", cutsceneId + ".json");
            // The file is looked for at "frametica/<id>.json" relative to the working directory.
            // It is deleted only if it exists and its normalised path still begins with the
            // "frametica" element; for example, an id of "../other" normalises to "other.json" and
            // is skipped. The return value of delete is not checked.
            if (file.exists() && file.toPath().normalize().startsWith("frametica")) file.delete();

            // Update the scene list
            CutsceneUtils.getSerializer().saveCutsceneData();

            // Sent once the entry has been removed and the list saved; it does not depend on the
            // file delete.
            MessageManager.sendLocalizedSuccess(context.getSource(),
                "scene.delete.success", cutsceneId);
            // Returns 1 on success and 0 when the id was not found.
            return 1;
        } else {
            // Sent when the reloaded list has no cutscene with this id.
            MessageManager.sendLocalizedError(context.getSource(),
                "scene.delete.error", cutsceneId);
            return 0;
        }
    }

    /**
     * Remove specific point from a scene
     */
    private int removePoint(CommandContext<CommandSourceStack> context) {
        String cutsceneId = StringArgumentType.getString(context, "id");
        // A 1-based point id, matching the numbering in /ft scene list.
        int pointId = IntegerArgumentType.getInteger(context, "point_id");

        // Force reload cutscene data
        CutsceneUtils.getSerializer().cutscenes.clear();
        // The reload means the edit starts from the saved copy.
        CutsceneUtils.getSerializer().loadCutsceneData();

        Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
        if (cutscene != null) {
            // Valid ids run from 1 to the point count; for example, with 4 points ids 1 to 4 are
            // accepted and 5 is reported as not found.
            if (pointId > 0 && pointId <= cutscene.points.size()) {
                // Remove point from cutscene (adjust index)
                int index = pointId - 1;
                // Converted to a 0-based index: id 3 removes index 2.
                cutscene.points.remove(index);
                List<Boolean> teleportFlags = cutscene.getTeleportFlags();
                // The teleport flag at the same index is removed so the flags stay aligned with
                // the remaining points.
                teleportFlags.remove(index);

                // Save modifications
                CutsceneUtils.fromCutscene(new Cutscene(cutsceneId, cutscene.points, teleportFlags, cutscene.interpolationType, cutscene.bezierTension, cutscene.finalPosition));

                // Success is reported with the original 1-based id.
                MessageManager.sendLocalizedSuccess(context.getSource(),
                    "scene.remove.success", pointId, cutsceneId);
                return 1;
            } else {
                // The error includes the current point count so the user can see the valid range.
                MessageManager.sendLocalizedError(context.getSource(),
                        "scene.remove.error.not_found", pointId, cutscene.points.size());
                return 0;
            }
        } else {
            // Sent when no saved cutscene has this id.
            MessageManager.sendLocalizedError(context.getSource(),
                "scene.remove.error.scene", cutsceneId);
            return 0;
        }
    }

    /**
     * List all points from a scene
     */
    private int listScenePoints(CommandContext<CommandSourceStack> context) {
        String cutsceneId = StringArgumentType.getString(context, "id");

        // Force reload cutscene data
        CutsceneUtils.getSerializer().cutscenes.clear();
        // The reload means the listing shows saved data, not the cached list.
        CutsceneUtils.getSerializer().loadCutsceneData();

        Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
        if (cutscene != null) {
            MessageManager.sendLocalizedHighlight(context.getSource(),
                "scene.list.title", cutsceneId);
            MessageManager.sendMessage(context.getSource(), "");

            // Points are listed with 1-based numbers, the ids that /ft scene <id> remove accepts.
            for (int i = 0; i < cutscene.points.size(); i++) {
                Position pos = cutscene.points.get(i);
                // pos.waitTime is the value stored with the point at save time, which is the
                // milliseconds PathHandler held for it.
                MessageManager.sendLocalizedMessage(context.getSource(),
                    "scene.list.point", i + 1, pos.x, pos.y, pos.z, pos.waitTime);
            }

            // The command result is the number of points.
            return cutscene.points.size();
        } else {
            MessageManager.sendLocalizedError(context.getSource(),
                "scene.list.error", cutsceneId);
            return 0;
        }
    }

    /**
     * Show scene path information
     */
    private int showScenePath(CommandContext<CommandSourceStack> context) {
        String cutsceneId = StringArgumentType.getString(context, "id");

        // Force reload cutscene data
        CutsceneUtils.getSerializer().cutscenes.clear();
        // The path report is also based on freshly reloaded data.
        CutsceneUtils.getSerializer().loadCutsceneData();

        Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
        if (cutscene != null) {
            MessageManager.sendLocalizedHighlight(context.getSource(),
                "scene.path.title", cutsceneId);
            MessageManager.sendMessage(context.getSource(), "");

            // Show basic path information
            MessageManager.sendLocalizedGold(context.getSource(), "scene.path.info");
            // The stored interpolation type is shown because it controls how the points are joined
            // during playback.
            MessageManager.sendLocalizedMessage(context.getSource(),
                "scene.path.total_points", cutscene.points.size());
            MessageManager.sendLocalizedMessage(context.getSource(),
                "scene.path.interpolation", cutscene.interpolationType);

            // Segments need at least two points; a one-point cutscene shows only the summary.
            if (cutscene.points.size() > 1) {
                MessageManager.sendMessage(context.getSource(), "");
                MessageManager.sendLocalizedGold(context.getSource(), "scene.path.flight");

                // Show distance between points
                for (int i = 0; i < cutscene.points.size() - 1; i++) {
                    Position from = cutscene.points.get(i);
                    Position to = cutscene.points.get(i + 1);

                    // Straight-line Euclidean distance between neighbouring points. For example,
                    // from (0, 64, 0) to (3, 68, 0) it is sqrt(9 + 16 + 0) = 5. Teleport points
                    // are measured the same way, since flags are not checked.
                    double distance = Math.sqrt(
                        Math.pow(to.x - from.x, 2) +
                        Math.pow(to.y - from.y, 2) +
                        Math.pow(to.z - from.z, 2)
                    );

                    // Labels each segment by its 1-based endpoints, for example 1 and 2 for the
                    // first pair.
                    MessageManager.sendLocalizedMessage(context.getSource(),
                        "scene.path.distance", i + 1, i + 2, distance);
                }
            }

            // The command result is the point count, not the number of segments.
            return cutscene.points.size();
        } else {
            MessageManager.sendLocalizedError(context.getSource(),
                "scene.path.error", cutsceneId);
            return 0;
        }
    }

    /**
     * Remove current point from PathHandler by ID
     */
    private int removeCurrentPoint(CommandContext<CommandSourceStack> context) {
        // A 1-based id into the unsaved path.
        int pointId = IntegerArgumentType.getInteger(context, "point_id");
        int totalPoints = PathHandler.getWaypointSize();

        // The upper bound is checked here because Brigadier only enforces the minimum of 1.
        if (pointId > 0 && pointId <= totalPoints) {
            // Convert to 0-based index
            int index = pointId - 1;
            // Converted to 0-based before the call; PathHandler reports through its return value
            // whether the point was removed.
            boolean removed = PathHandler.removeWaypoint(index);

            if (removed) {
                // The remaining count is derived from the count taken before removal; for example,
                // removing from 5 points reports 4.
                MessageManager.sendLocalizedSuccess(context.getSource(),
                    "point.remove.success", pointId, totalPoints - 1);
                return 1;
            } else {
                // Reached when PathHandler refuses the removal even though the id was within
                // range.
                MessageManager.sendLocalizedError(context.getSource(),
                        "point.remove.error.failed", pointId);
                return 0;
            }
        } else {
            // The error includes the current count so the valid range is clear.
            MessageManager.sendLocalizedError(context.getSource(),
                "point.remove.error.not_found", pointId, totalPoints);
            return 0;
        }
    }

    /**
     * Move current point in PathHandler from one position to another
     */
    private int moveCurrentPoint(CommandContext<CommandSourceStack> context) {
        int fromId = IntegerArgumentType.getInteger(context, "from_id");
        // Both ids are 1-based, as shown by /ft info.
        int toId = IntegerArgumentType.getInteger(context, "to_id");
        int totalPoints = PathHandler.getWaypointSize();

        // Both ids must lie within 1 to the current count; for example, with 3 points, "move 1 4"
        // is rejected.
        if (fromId > 0 && fromId <= totalPoints && toId > 0 && toId <= totalPoints) {
            // Moving a point onto its own id is rejected as an error, not treated as a no-op.
            if (fromId == toId) {
                MessageManager.sendLocalizedError(context.getSource(), "point.move.error.same");
                return 0;
            }

            // Convert to 0-based indices
            int fromIndex = fromId - 1;
            int toIndex = toId - 1;

            // Receives 0-based indexes: "/ft move 1 3" calls moveWaypoint(0, 2).
            PathHandler.moveWaypoint(fromIndex, toIndex);

            MessageManager.sendLocalizedSuccess(context.getSource(),
                "point.move.success", fromId, toId);
            return 1;
        } else {
            // The error gives only the point count, not which id was out of range.
            MessageManager.sendLocalizedError(context.getSource(),
                "point.move.error.invalid", totalPoints);
            return 0;
        }
    }

    /**
     * Toggle informative messages on/off
     */
    private int toggleMessages(CommandContext<CommandSourceStack> context) {
        // Flips the MessageManager flag from its current value.
        boolean newState = !MessageManager.isMessagesEnabled();
        MessageManager.setMessagesEnabled(newState);

        // The English words "enabled" or "disabled" are passed as the argument to the localized
        // message.
        String status = newState ? "enabled" : "disabled";
        MessageManager.sendLocalizedInfo(context.getSource(),
            "messages.toggle.success", status);

        // The result reflects the new state: 1 means enabled.
        return newState ? 1 : 0;
    }

    /**
     * Show current messages status
     */
    private int showMessagesStatus(CommandContext<CommandSourceStack> context) {
        boolean enabled = MessageManager.isMessagesEnabled();
        // The status text includes its formatting codes.
        String status = enabled ? "§aENABLED" : "§cDISABLED";

        MessageManager.sendLocalizedHighlight(context.getSource(), "messages.status.title");
        MessageManager.sendMessage(context.getSource(), "");
        MessageManager.sendLocalizedGold(context.getSource(), "messages.status.current");
        MessageManager.sendLocalizedMessage(context.getSource(), "messages.status.messages", status);
        MessageManager.sendMessage(context.getSource(), "");
        MessageManager.sendLocalizedInfo(context.getSource(), "messages.status.usage");

        // Returns 1 when messages are enabled and 0 otherwise.
        return enabled ? 1 : 0;
    }

    /**
     * Play cutscene with specific duration for specific players
     */
    private void playCutsceneWithDurationAndPlayer(CommandContext<CommandSourceStack> commandContext) {
        // The id and duration come from the nodes above the selector.
        String cutsceneId = StringArgumentType.getString(commandContext, "id");
        double durationSeconds = DoubleArgumentType.getDouble(commandContext, "duration");

        try {
            // The selector is resolved before any reload. A CommandSyntaxException from resolution
            // skips the reload and playback and is reported through the catch below.
            Collection<? extends Entity> players = EntityArgument.m_91461_(commandContext, "players");

            // Force reload cutscene data
            CutsceneUtils.getSerializer().cutscenes.clear();
            // Reloads the cutscene list only after the selector has resolved.
            CutsceneUtils.getSerializer().loadCutsceneData();

            if (CutsceneUtils.getCutscene(cutsceneId) != null) {
                Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
                int fps = Config.targetFps;
                // Every matched player gets the same frame count, computed once from the requested
                // seconds and the configured fps.
                int frames = Cutscene.calculateFramesFromDuration(durationSeconds, fps);

                int playerCount = 0;
                // Entities that are not ServerPlayer are skipped and not counted.
                for (Entity entity : players) {
                    if (entity instanceof ServerPlayer) {
                        ServerPlayer player = (ServerPlayer) entity;
                        // Playback is started separately for each matched player with the same
                        // cutscene object.
                        CSInterpolator.interpolate(player, frames, cutscene);
                        playerCount++;
                    }
                }

                // Reports how many players actually started playback, which may be 0 if no matched
                // entity was a ServerPlayer.
                MessageManager.sendLocalizedInfo(commandContext.getSource(), "play.info.players",
                    cutsceneId, playerCount, durationSeconds);
            } else {
                MessageManager.sendLocalizedError(
                    commandContext.getSource(), "play.error.not_found");
            }
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            // Any selector problem is reported with one generic error key.
            MessageManager.sendLocalizedError(commandContext.getSource(), "play.error.invalid_selector");
        }
    }

    /**
     * Play cutscene with auto duration for specific players
     */
    private void playCutsceneAutoWithPlayer(CommandContext<CommandSourceStack> commandContext) {
        String cutsceneId = StringArgumentType.getString(commandContext, "id");

        try {
            // Resolved before the reload, as in the duration variant.
            Collection<? extends Entity> players = EntityArgument.m_91461_(commandContext, "players");

            // Force reload cutscene data
            CutsceneUtils.getSerializer().cutscenes.clear();
            CutsceneUtils.getSerializer().loadCutsceneData();

            if (CutsceneUtils.getCutscene(cutsceneId) != null) {
                Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
                int fps = Config.targetFps;
                // Frames come from the cutscene's own timing, and every player gets the same
                // count.
                int frames = cutscene.calculateFrames(fps);
                // Used only for the message; it does not affect the frames.
                double duration = cutscene.getTotalDuration();

                int playerCount = 0;
                // Counts and plays only ServerPlayer entities, in the order the selector returned
                // them.
                for (Entity entity : players) {
                    if (entity instanceof ServerPlayer) {
                        ServerPlayer player = (ServerPlayer) entity;
                        CSInterpolator.interpolate(player, frames, cutscene);
                        playerCount++;
                    }
                }

                // The "auto" key reports the stored duration and the number of players started.
                MessageManager.sendLocalizedInfo(commandContext.getSource(), "play.info.players.auto",
                    cutsceneId, playerCount, duration);
            } else {
                MessageManager.sendLocalizedError(
                    commandContext.getSource(), "play.error.not_found");
            }
        } catch (com.mojang.brigadier.exceptions.CommandSyntaxException e) {
            MessageManager.sendLocalizedError(commandContext.getSource(), "play.error.invalid_selector");
        }
    }

    /**
     * Enable global cinematic bars setting
     */
    private int enableGlobalCinematicBars(CommandContext<CommandSourceStack> context) {
        // Changes only the Config setting; the bars are not shown immediately.
        Config.globalCinematicBars = true;
        MessageManager.sendLocalizedSuccess(context.getSource(), "cinematic.global.enable");
        return 1;
    }
 
    /**
     * Disable global cinematic bars setting
     */
    private int disableGlobalCinematicBars(CommandContext<CommandSourceStack> context) {
        // Disabling also calls Bars.forceHide so bars already on screen are hidden right away.
        Config.globalCinematicBars = false;
        Bars.forceHide();
        MessageManager.sendLocalizedSuccess(context.getSource(), "cinematic.global.disable");
        // Returns 0 to reflect the disabled state.
        return 0;
    }
 
    /**
     * Show global cinematic bars setting status
     */
    private int showGlobalCinematicBarsStatus(CommandContext<CommandSourceStack> context) {
        // Reports the Config setting only, not whether bars are showing now.
        boolean enabled = Config.globalCinematicBars;
        String status = enabled ? "§aENABLED" : "§cDISABLED";
        MessageManager.sendLocalizedInfo(context.getSource(), "cinematic.global.status", status);
        MessageManager.sendLocalizedInfo(context.getSource(), "cinematic.global.usage");
        // The result reflects the setting: 1 means enabled.
        return enabled ? 1 : 0;
    }
 
    /**
     * Show complete cinematic bars settings
     */
    private int showCinematicBarsSettings(CommandContext<CommandSourceStack> context) {
        MessageManager.sendLocalizedHighlight(context.getSource(), "cinematic.settings.title");
        MessageManager.sendMessage(context.getSource(), "");

        MessageManager.sendLocalizedGold(context.getSource(), "cinematic.settings.current");
        // The global Config setting and the live Bars state are separate; the live state is
        // flipped by /ft cinematic toggle and /ft debug cinematic.
        MessageManager.sendLocalizedMessage(context.getSource(), "cinematic.settings.global",
            Config.globalCinematicBars ? "§aON" : "§cOFF");
        // Shows whether the bars are showing now, which can differ from the global setting.
        MessageManager.sendLocalizedMessage(context.getSource(), "cinematic.settings.current_bars",
            Bars.isEnabled() ? "§aVISIBLE" : "§cHIDDEN");
        MessageManager.sendMessage(context.getSource(), "");

        MessageManager.sendLocalizedInfo(context.getSource(), "cinematic.settings.usage");
        MessageManager.sendLocalizedInfo(context.getSource(), "cinematic.settings.toggle_usage");
        return 0;
    }

    /**
     * Set specific interpolation method for a saved cutscene
     */
    private int setCutsceneInterpolation(CommandContext<CommandSourceStack> context) {
        String cutsceneId = StringArgumentType.getString(context, "id");
        // Any word is accepted here; validation happens at the valueOf call below.
        String interpolationTypeStr = StringArgumentType.getString(context, "type");

        // Force reload cutscenes from files
        CutsceneUtils.getSerializer().cutscenes.clear();
        // Reloads so the update starts from the saved copy and the rewritten list holds no stale
        // entries.
        CutsceneUtils.getSerializer().loadCutsceneData();

        // Find the cutscene
        Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
        // The id is checked before the type, so an unknown id is reported even when the type is
        // also invalid.
        if (cutscene == null) {
            MessageManager.sendLocalizedError(context.getSource(),
                "interpolation.cutscene.error.not_found", cutsceneId);
            return 0;
        }

        // Validate interpolation type
        InterpolatorFactory.InterpolationType newType;
        try {
            // Upper-casing accepts "linear" or "Bezier". An unknown name throws
            // IllegalArgumentException, which is caught below.
            newType = InterpolatorFactory.InterpolationType.valueOf(interpolationTypeStr.toUpperCase());
        } catch (IllegalArgumentException e) {
            MessageManager.sendLocalizedError(context.getSource(),
                "interpolation.cutscene.error.invalid", interpolationTypeStr);
            // The list of valid types is sent after the invalid-type error.
            MessageManager.sendLocalizedInfo(context.getSource(),
                "interpolation.cutscene.error.available");
            return 0;
        }

        // Check if it's actually changing
        if (cutscene.interpolationType == newType) {
            // Choosing the current type is a warning with result 0, and nothing is written.
            MessageManager.sendLocalizedWarning(context.getSource(),
                "interpolation.cutscene.warning.same", cutsceneId, newType);
            return 0;
        }

        // Store old type for feedback
        InterpolatorFactory.InterpolationType oldType = cutscene.interpolationType;

        // Create a new cutscene object with updated interpolation
        Cutscene updatedCutscene = new Cutscene(cutsceneId, cutscene.points, cutscene.getTeleportFlags(), newType, cutscene.bezierTension, cutscene.finalPosition);

        // Remove old cutscene and add updated one
        CutsceneUtils.getSerializer().cutscenes.removeIf(c -> c.cutsceneId.equals(cutsceneId));
        // removeIf drops every entry with this id, then the rebuilt cutscene is added, so it now
        // sits at the end of the list. The points, flags, tension and final position are carried
        // over unchanged.
        CutsceneUtils.getSerializer().cutscenes.add(updatedCutscene);

        // Save the updated cutscene
        CutsceneUtils.getSerializer().saveCutsceneData();

        // Reports the old and new types so the change is visible.
        MessageManager.sendLocalizedSuccess(context.getSource(),
            "interpolation.cutscene.set", cutsceneId, oldType, newType);

        // Returns 1 only when a change was saved.
        return 1;
    }

    /**
     * Show simplified help for fta aliases
     */
    private int showAliasHelp(CommandContext<CommandSourceStack> context) {
        // Shows only the /fta aliases; the full list is under /ft help.
        MessageManager.sendLocalizedHighlight(context.getSource(), "help.aliases.title");
        MessageManager.sendLocalizedInfo(context.getSource(), "help.aliases.description");
        MessageManager.sendLocalizedGold(context.getSource(), "help.aliases.control");
        MessageManager.sendLocalizedMessage(context.getSource(), "help.aliases.pause");
        MessageManager.sendLocalizedMessage(context.getSource(), "help.aliases.resume");
        MessageManager.sendLocalizedMessage(context.getSource(), "help.aliases.stop");
        MessageManager.sendLocalizedGold(context.getSource(), "help.aliases.utility");
        MessageManager.sendLocalizedMessage(context.getSource(), "help.aliases.list");
        MessageManager.sendLocalizedMessage(context.getSource(), "help.aliases.clear");
        MessageManager.sendLocalizedMessage(context.getSource(), "help.aliases.particles");
        MessageManager.sendLocalizedInfo(context.getSource(), "help.aliases.note");
        // Always returns 1.
        return 1;
    }

    /**
     * Add cutscene to queue
     */
    private int queueAddCutsceneSimple(CommandContext<CommandSourceStack> context) {
        // Reached when only an id is given; the queue's own defaults apply for delay and fps.
        String cutsceneId = StringArgumentType.getString(context, "id");

        // Force reload cutscene data
        CutsceneUtils.getSerializer().cutscenes.clear();
        // Reloads so the queued object comes from the saved data.
        CutsceneUtils.getSerializer().loadCutsceneData();

        Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
        // An unknown id is reported with the same key the play commands use.
        if (cutscene == null) {
            MessageManager.sendLocalizedError(context.getSource(), "play.error.not_found");
            return 0;
        }

        // The Cutscene object is queued directly, so later edits to the saved file do not change
        // an item already queued.
        CutsceneQueue.getInstance().add(cutscene);
        // Reports the queue size after the add.
        MessageManager.sendLocalizedSuccess(context.getSource(), "queue.add.success",
            cutsceneId, CutsceneQueue.getInstance().size());
        return 1;
    }

    /**
     * Add cutscene to queue with delay
     */
    private int queueAddCutsceneWithDelay(CommandContext<CommandSourceStack> context) {
        String cutsceneId = StringArgumentType.getString(context, "id");
        // Brigadier guarantees a delay of at least 0. The value is passed on as the delay before
        // this cutscene.
        int delayMs = IntegerArgumentType.getInteger(context, "delay");

        // Force reload cutscene data
        CutsceneUtils.getSerializer().cutscenes.clear();
        // Same reload-before-lookup step as the other queue adds.
        CutsceneUtils.getSerializer().loadCutsceneData();

        Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
        if (cutscene == null) {
            MessageManager.sendLocalizedError(context.getSource(), "play.error.not_found");
            return 0;
        }

        // The delay is stored with this queue item only.
        CutsceneQueue.getInstance().add(cutscene, delayMs);
        MessageManager.sendLocalizedSuccess(context.getSource(), "queue.add.success.delay",
            cutsceneId, delayMs, CutsceneQueue.getInstance().size());
        return 1;
    }

    /**
     * Add cutscene to queue with delay and FPS
     */
    private int queueAddCutsceneFull(CommandContext<CommandSourceStack> context) {
        String cutsceneId = StringArgumentType.getString(context, "id");
        int delayMs = IntegerArgumentType.getInteger(context, "delay");
        // A per-item fps in the range 30 to 300, kept apart from Config.targetFps.
        int fps = IntegerArgumentType.getInteger(context, "fps");

        // Force reload cutscene data
        CutsceneUtils.getSerializer().cutscenes.clear();
        // Same reload-before-lookup step.
        CutsceneUtils.getSerializer().loadCutsceneData();

        Cutscene cutscene = CutsceneUtils.getCutscene(cutsceneId);
        if (cutscene == null) {
            MessageManager.sendLocalizedError(context.getSource(), "play.error.not_found");
            return 0;
        }

        // The item keeps its own delay and fps, which queueList shows later.
        CutsceneQueue.getInstance().add(cutscene, delayMs, fps);
        MessageManager.sendLocalizedSuccess(context.getSource(), "queue.add.success.full",
            cutsceneId, delayMs, fps, CutsceneQueue.getInstance().size());
        return 1;
    }

    /**
     * Start sequential cutscene playback
     */
    private int queueStart(CommandContext<CommandSourceStack> context) {
        // Checks run in order: empty queue, then already playing, then the player lookup.
        CutsceneQueue queue = CutsceneQueue.getInstance();

        // An empty queue cannot start and returns 0.
        if (queue.isEmpty()) {
            MessageManager.sendLocalizedError(context.getSource(), "queue.start.error.empty");
            return 0;
        }

        // A second start while playing only warns; the running queue is left as it is.
        if (queue.isPlaying()) {
            MessageManager.sendLocalizedWarning(context.getSource(), "queue.start.warning.already_playing");
            return 0;
        }

        // Get player from source
        Player player = null;
        Entity entity = context.getSource().m_81373_();
        // Any Player source is accepted, not only ServerPlayer.
        if (entity instanceof Player) {
            player = (Player) entity;
        } else {
            // Try to get any player from server
            MinecraftServer server = context.getSource().m_81377_();
            // Without a player source, the first player in the server's list is used. This differs
            // from the play commands, which pick the player nearest to the source.
            List<ServerPlayer> players = server.m_6846_().m_11314_();
            if (!players.isEmpty()) {
                player = players.get(0);
            }
        }

        // With no source player and nobody online, the queue is not started.
        if (player == null) {
            MessageManager.sendLocalizedError(context.getSource(), "queue.start.error.no_player");
            return 0;
        }

        // The whole queue is started for this one player.
        queue.start(player);
        // Reports the queue size read after the start call.
        MessageManager.sendLocalizedSuccess(context.getSource(), "queue.start.success",
            queue.size());
        return 1;
    }

    /**
     * Stop sequential cutscene playback
     */
    private int queueStop(CommandContext<CommandSourceStack> context) {
        CutsceneQueue queue = CutsceneQueue.getInstance();

        // Stop is refused unless the queue is playing.
        if (!queue.isPlaying()) {
            MessageManager.sendLocalizedWarning(context.getSource(), "queue.stop.warning.not_playing");
            return 0;
        }

        // Reached only while the queue reports it is playing.
        queue.stop();
        MessageManager.sendLocalizedSuccess(context.getSource(), "queue.stop.success");
        return 1;
    }

    /**
     * Clear the cutscene queue
     */
    private int queueClear(CommandContext<CommandSourceStack> context) {
        CutsceneQueue queue = CutsceneQueue.getInstance();
        // The size is read before clearing so the message can say how many items were removed.
        int size = queue.size();
        queue.clear();

        MessageManager.sendLocalizedSuccess(context.getSource(), "queue.clear.success", size);
        // Returns 1 even when the queue was already empty.
        return 1;
    }

    /**
     * List cutscenes in queue
     */
    private int queueList(CommandContext<CommandSourceStack> context) {
        CutsceneQueue queue = CutsceneQueue.getInstance();

        // An empty queue is reported as info with result 0.
        if (queue.isEmpty()) {
            MessageManager.sendLocalizedInfo(context.getSource(), "queue.list.empty");
            return 0;
        }

        MessageManager.sendLocalizedInfo(context.getSource(), "queue.list.header", queue.size());

        // Items are listed in the order getQueue returns them.
        List<CutsceneQueueItem> queueItems = queue.getQueue();
        for (int i = 0; i < queueItems.size(); i++) {
            CutsceneQueueItem item = queueItems.get(i);
            // Each line shows the 1-based position, the cutscene id, and the item's own delay and
            // fps.
            MessageManager.sendLocalizedMessage(context.getSource(), "queue.list.item",
                i + 1, item.cutscene.getCutsceneId(), item.delayBeforeMs, item.fps);
        }

        return 1;
    }

    /**
     * Pause sequential cutscene playback
     */
    private int queuePause(CommandContext<CommandSourceStack> context) {
        CutsceneQueue queue = CutsceneQueue.getInstance();

        // Pause needs a playing queue.
        if (!queue.isPlaying()) {
            MessageManager.sendLocalizedWarning(context.getSource(), "queue.pause.warning.not_playing");
            return 0;
        }

        queue.pause();
        MessageManager.sendLocalizedSuccess(context.getSource(), "queue.pause.success");
        return 1;
    }

    /**
     * Resume sequential cutscene playback
     */
    private int queueResume(CommandContext<CommandSourceStack> context) {
        CutsceneQueue queue = CutsceneQueue.getInstance();

        // Resume checks only that the queue is playing, not that it was paused; what resume does
        // in other states is left to CutsceneQueue.
        if (!queue.isPlaying()) {
            MessageManager.sendLocalizedWarning(context.getSource(), "queue.resume.warning.not_playing");
            return 0;
        }

        queue.resume();
        MessageManager.sendLocalizedSuccess(context.getSource(), "queue.resume.success");
        return 1;
    }

    /**
     * Set Bezier tension
     */
    private int setBezierTension(CommandContext<CommandSourceStack> context) {
        // Brigadier limits the value to 0.0 to 1.0.
        double tension = DoubleArgumentType.getDouble(context, "value");
        // Narrowed to float for PathHandler, which saveCutscene later reads into the next
        // cutscene.
        PathHandler.setBezierTension((float) tension);

        MessageManager.sendLocalizedSuccess(context.getSource(),
            "tension.set", tension);

        // Always returns 1.
        return 1;
    }

    /**
     * Show current Bezier tension value
     */
    private int showBezierTension(CommandContext<CommandSourceStack> context) {
        // Reads the float from PathHandler and widens it to double for display.
        double tension = PathHandler.getBezierTension();

        MessageManager.sendLocalizedInfo(context.getSource(),
            "tension.current", tension);
        MessageManager.sendLocalizedInfo(context.getSource(),
            "tension.usage");

        // Always returns 1, not the tension value.
        return 1;
    }
}
