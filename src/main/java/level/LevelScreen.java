/*
 * Runs one level of a sorting puzzle. Pigs of several variants sit in numbered slots on left and
 * right branches, and the player moves the top run of one variant onto another branch until each
 * variant stands together. The constructor reads stored settings and progress, loads the level's
 * pieces from a JSON file or from LevelLoader, and hands them to buildUi, which lays out branches,
 * pigs, buttons and the touch areas over the branches. Every move passes through the touch area
 * listener: a first tap selects pigs with findConnectedPigs, a tap on another branch animates them
 * across, and the last landing checks for a group of four and for a solved board. Shared state
 * between taps lives in selecting, selectedPigs and each pig's branch, slot and variant fields,
 * which the lookup helpers scan; the add and skip buttons set pendingAction and request a rewarded
 * ad, and onDialogClosed later carries out that action.
 */
package level;

import game.ui.ItemSlotGroup;
import game.ui.ParticleActor;
import game.ui.ScrollingTextureActor;
import game.ui.SkeletonActor;
import game.ui.SpriteSheetImage;
import game.ui.WarningPopup;
import game.ui.WinPopup;

import game.assets.GameAssets;
import app.table.CodeTable;
import core.AnalyticsParam;
import core.GameContext;
import main.ScreenNavigator;
import screens.AbstractScreen;
import model.LevelData;
import model.LevelLoader;
import model.LevelPiece;
import com.esotericsoftware.spine.Skeleton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

public class LevelScreen extends AbstractScreen {
    private Image handImage;
    /**
     * Screen positions of branches 1 to 3, stored by addBranch for the level 1 hand and the level
     * 2 markers. A field stays null when its branch is never built.
     */
    private Vector2 slot1Position;
    private Vector2 slot2Position;
    private Vector2 slot3Position;

    private Image background;

    private Label levelLabel;
    private Label levelNumberLabel;

    private Button homeButton;
    private Button refreshButton;
    private Button backButton;
    private Button addButton;
    private Button skipButton;

    private Music bgMusic;
    private Sound clickSound;
    private Sound pigSound;
    private Sound pigFlySound;

    /**
     * Stored settings flags, kept as ints; buildUi starts the music only when musicMuted is 0.
     */
    int musicMuted = 0;
    int soundMuted = 0;
    int vibrationMuted = 0;
    private int goldHundreds = 0;

    int level = 1;
    int gold = 0;

    boolean solved = false;

    /**
     * Set after one extra branch has been bought; from then on the add button only shows a
     * warning.
     */
    boolean branchLimitReached = false;
    int pendingAction = 0; // 0=none, 1=skip level, 2=add branch

    /**
     * Added to the stage in this order, so pigs draw over branches.
     */
    Group branchLayer = new Group();
    Group pigLayer = new Group();

    int tapCount = GameContext.getInstance().getPlatform().getStage();
    CodeTable stats = new CodeTable();

    /**
     * LevelPiece entries for the level; the loader path replaces the whole list rather than
     * filling it.
     */
    ArrayList pieceData = new ArrayList();
    /**
     * Branch sprites in creation order, numbered from 1; buildUi indexes this list with branch -
     * 1.
     */
    ArrayList branchImages = new ArrayList();
    /**
     * Every pig actor of the level, including those that have flown off with branch 0. All lookups
     * and the solved check scan this list.
     */
    ArrayList pigs = new ArrayList();

    /**
     * Selection state kept between taps; selectedPigs holds the selected run top first, and both
     * are reset together after a move or a cancel.
     */
    ArrayList selectedPigs = new ArrayList();
    boolean selecting = false;
    /**
     * Runs the delayed win popup on its own thread; hide cancels it.
     */
    java.util.Timer timer = new java.util.Timer();

    /**
     * Once true, showTutorialArrows does nothing, so the level 2 markers stay gone.
     */
    private boolean arrowsHidden = false;

    ArrayList tutorialMarkers = new ArrayList();

    private ScreenNavigator navigator;

    /**
     * branchCount and maxPigs come from the level data; growBranch raises branchCount later.
     */
    int firstPlay;
    int playCount;
    int branchCount;
    int maxPigs;



    public LevelScreen(ScreenNavigator navigator) {
        this.screenId = 2;
        this.navigator = navigator;

        // Set before buildUi, which reads buttonY for the row of add, back and skip buttons.
        GameContext.getInstance().buttonY = 200;

        this.musicMuted = GameContext.getInstance().getInt("vismuted");
        this.soundMuted = GameContext.getInstance().getInt("vissound");
        this.vibrationMuted = GameContext.getInstance().getInt("visvibrate");
        this.firstPlay = GameContext.getInstance().getInt("vfirstplay");
        this.playCount = GameContext.getInstance().getInt("vcountplay");

        // When vfirstplay is not yet 1, starting values of 300 gold and level 1 are stored, and
        // the reads just below pick them up like any saved progress, so first and later runs share
        // one path.
        if (this.firstPlay == 0) {
            GameContext.getInstance().putInt("vgold", 300);
            GameContext.getInstance().putInt("vlevel", 1);
            GameContext.getInstance().putInt("vfirstplay", 1);
            GameContext.getInstance().getPlatform().scheduleNotifications();
        }

        this.level = GameContext.getInstance().getInt("vlevel");
        this.gold = GameContext.getInstance().getInt("vgold");
        // Integer division drops the remainder: 350 gold gives 3.
        this.goldHundreds = this.gold / 100;

        this.branchLimitReached = false;
        this.pendingAction = 0;
        GameContext.getInstance().soundMuted = this.soundMuted;
        GameContext.getInstance().vibrationMuted = this.vibrationMuted;

        // Levels 1 to 300 are read from levels/lvlN.json through loadLevelJson; any higher level
        // goes to LevelLoader instead.
        if (this.level <= 300) {
            // Load from JSON
            JsonValue levelJson = loadLevelJson(this.level);
            this.branchCount = levelJson.getInt("branch");
            this.maxPigs = levelJson.getInt("max");

            // Parse pieces
            JsonValue piecesJson = levelJson.get("pieces");
            // Walks the pieces array through the child and next links JsonValue uses for its
            // entries. Each entry becomes one LevelPiece with its branch, variant type and
            // starting slot.
            for (JsonValue entry = piecesJson.child; entry != null; entry = entry.next) {
                try {
                    int pieceId = entry.getInt("id");
                    int variant = entry.getInt("type");
                    int branch = entry.getInt("branch");
                    int slotPosition = entry.getInt("possition");

                    LevelPiece piece = new LevelPiece();
                    piece.id = pieceId;
                    piece.branch = branch;
                    piece.type = variant;
                    piece.position = slotPosition;

                    this.pieceData.add(piece);
                } catch (Exception ex) {
                    System.exit(0);
                }
            }
        } else {
            // Levels above 300 come from the level loader
            LevelLoader loader = new LevelLoader();
            LevelData levelData = loader.load(this.level);
            this.branchCount = levelData.branchCount;
            this.maxPigs = levelData.maxPigs;
            this.pieceData = levelData.pieces;
        }

        // buildUi needs branchCount and pieceData, so it runs only after either load path has
        // filled them.
        buildUi();
        GameContext.getInstance().getPlatform().showBanner(true);
        trackLevelStart();
    }

    /**
     * Creates the sprite for one branch, places it with computeBranchPosition and registers it in
     * branchLayer and branchImages. Even numbers take the right-hand texture and odd numbers the
     * left one, matching the side computeBranchPosition puts them on. Any exception is swallowed,
     * so a failed load leaves that branch out without stopping the screen.
     */
    private void addBranch(int branchIndex) {
        try {
            Texture rightBranch = GameAssets.getInstance().getTexture("images/play/wood_right.png");
            Texture leftBranch = GameAssets.getInstance().getTexture("images/play/wood_left.png");

            Texture branchTexture;
            if (branchIndex % 2 == 0) {
                branchTexture = rightBranch;
            } else {
                branchTexture = leftBranch;
            }

            SpriteSheetImage branchSprite = new SpriteSheetImage(branchTexture);
            // The sprite keeps the branch number. findBranchById and the touch area read it back
            // from there.
            branchSprite.branch = branchIndex;

            Vector2 position = computeBranchPosition(
                    branchIndex,
                    branchSprite.getWidth(),
                    branchSprite.getHeight(),
                    branchCount
            );

            // Only branches 1 to 3 keep their position, because the tutorial helpers aim only at
            // these.
            if (branchIndex == 1) {
                slot1Position = position;
            } else if (branchIndex == 2) {
                slot2Position = position;
            } else if (branchIndex == 3) {
                slot3Position = position;
            }

            // The touch area copies the sprite's position, so the sprite must be placed before
            // addBranchTouchArea runs.
            branchSprite.setPosition(position.x, position.y);
            addBranchTouchArea(branchSprite);
            branchLayer.addActor(branchSprite);
            branchImages.add(branchSprite);

        } catch (Exception e) {
        }
    }

    /**
     * Builds an invisible hit region over a branch and holds the whole tap logic of the game in
     * its touchUp. The region is twice the branch height because pigs stand above the branch, at
     * 0.725 of its height. touchDown returns true, which libGDX requires before it delivers
     * touchUp to this listener.
     */
    private void addBranchTouchArea(final SpriteSheetImage branchSprite) {
        final ItemSlotGroup touchArea = new ItemSlotGroup();
        touchArea.setPosition(branchSprite.getX(), branchSprite.getY());
        touchArea.setSize(branchSprite.getWidth(), branchSprite.getHeight() * 2f);
        // index carries the branch number, which is the value the pigs' branch is compared
        // with.
        touchArea.index = branchSprite.branch;
        touchArea.item = branchSprite;

        touchArea.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Three cases follow: a selection exists and another branch is tapped (move, or
                // reselect there), the source branch is tapped again (drop the selection), or
                // nothing is selected (select on the tapped branch).
                if (LevelScreen.this.selecting && LevelScreen.this.selectedPigs.size() > 0) {
                    // selectedPigs is ordered top-down as findConnectedPigs built it. Index 0 is
                    // the topmost pig, and its branch is the source branch.
                    SkeletonActor firstSelected = (SkeletonActor) LevelScreen.this.selectedPigs.get(0);
                    if (firstSelected.branch != touchArea.index) {
                        // A branch holds at most four pigs. A full target falls to the outer else
                        // below, which drops the selection and tries the tapped branch as a new
                        // source.
                        int pigsOnBranch = LevelScreen.this.countPigsOnBranch(touchArea.index);
                        if (pigsOnBranch < 4) {
                            SkeletonActor topPig = LevelScreen.this.findTopPig(touchArea.index);
                            // Free room is taken from the top pig's slot: with the top pig at slot
                            // 3, one slot is left.
                            int availableSlots = 4 - topPig.slot;

                            // moveCount ends up as the smaller of the free slots and the selected
                            // pigs. With the top pig at slot 2 there are 2 free slots; if 3 pigs
                            // are selected, 2 move and the last selected one is released.
                            int moveCount = availableSlots - LevelScreen.this.selectedPigs.size();
                            if (moveCount > 0) {
                                moveCount = LevelScreen.this.selectedPigs.size();
                            } else {
                                moveCount = availableSlots;
                            }

                            // An empty target branch (top slot 0) accepts any variant. A
                            // different variant on top turns the tap into a new selection from the
                            // tapped branch instead of a move.
                            if (topPig.slot != 0 && topPig.variant != firstSelected.variant) {
                                Iterator deselectIt = LevelScreen.this.selectedPigs.iterator();
                                while (deselectIt.hasNext()) {
                                    SkeletonActor pig = (SkeletonActor) deselectIt.next();
                                    pig.playIdle();
                                }
                                LevelScreen.this.selectedPigs = new ArrayList();

                                // Only runs of one to three pigs become a selection; a run of four
                                // of one variant is already complete and cannot be picked up.
                                ArrayList connectedPigs = LevelScreen.this.findConnectedPigs(touchArea.index);
                                if (connectedPigs.size() > 0 && connectedPigs.size() < 4) {
                                    if (GameContext.getInstance().isSoundOn()) {
                                        LevelScreen.this.pigSound.play(GameContext.getInstance().soundVolume);
                                    }
                                    Iterator selectIt = connectedPigs.iterator();
                                    while (selectIt.hasNext()) {
                                        SkeletonActor pig = (SkeletonActor) selectIt.next();
                                        pig.playAnimation("idle outline");
                                    }
                                    LevelScreen.this.selectedPigs = connectedPigs;
                                    LevelScreen.this.selecting = true;

                                    // On level 2 the markers move to show which branches suit the
                                    // new selection.
                                    if (LevelScreen.this.level == 2) {
                                        LevelScreen.this.showTutorialArrows(
                                                touchArea.index,
                                                touchArea.item.getWidth(),
                                                touchArea.item.getHeight()
                                        );
                                    }
                                }
                            } else {
                                // Clearing the markers before setting arrowsHidden matters:
                                // showTutorialArrows ignores every call once arrowsHidden is true,
                                // so the reverse order would leave the markers on screen for the
                                // rest of the level.
                                if (LevelScreen.this.level == 2) {
                                    LevelScreen.this.showTutorialArrows(0, 0f, 0f);
                                    LevelScreen.this.arrowsHidden = true;
                                }

                                // Pigs that will not move are the last in the list, the lowest on
                                // the source branch, and go back to plain idle. With 3 selected
                                // and moveCount 2, only index 2 is released.
                                int excessPigs = LevelScreen.this.selectedPigs.size() - moveCount;
                                if (excessPigs > 0) {
                                    for (int excessIndex = 1; excessIndex <= excessPigs; excessIndex++) {
                                        try {
                                            SkeletonActor excessPig = (SkeletonActor) LevelScreen.this.selectedPigs.get(LevelScreen.this.selectedPigs.size() - excessIndex);
                                            excessPig.playIdle();
                                        } catch (Exception e) {
                                        }
                                    }
                                }

                                // Moves pigs from the top of the source run first. The loop only
                                // queues actions, so every field change waits for the stage to
                                // act.
                                int pigCount = 0;
                                while (pigCount < moveCount) {
                                    final SkeletonActor pig = (SkeletonActor) LevelScreen.this.selectedPigs.get(pigCount);
                                    // Moved pigs stack above the pigs already on the branch. With
                                    // 1 pig there, the first mover takes slot 2 and the next
                                    // takes slot 3.
                                    final int newSlot = pigsOnBranch + pigCount + 1;
                                    // computePigSlot gives the resting point on the target branch;
                                    // the flight goes to 50 px above it and then drops onto it.
                                    Vector2 targetPosition = LevelScreen.this.computePigSlot(touchArea.item, pig, newSlot);
                                    final int pigIndex = pigCount;
                                    final int totalMove = moveCount;
                                    // The source branch is captured now, because the first run
                                    // action overwrites pig.branch before the landing step
                                    // compares sides.
                                    final int sourceBranch = pig.branch;
                                    final int targetBranch = touchArea.index;


                                    // The pig's branch and slot fields change inside the first
                                    // run action. That runs on the next stage.act, not during this
                                    // call.
                                    pig.addAction(Actions.sequence(
                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pig.slot = newSlot;
                                                    pig.branch = targetBranch;
                                                    pig.animationState.setAnimation(0, "bay outline", true);
                                                    pig.setZIndex(999);
                                                }
                                            }),
                                            Actions.moveTo(targetPosition.x, targetPosition.y + 50f, 0.5f, Interpolation.linear),

                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    pig.animationState.setAnimation(0, "ha canh", true);
                                                    // The parity test is true when the pig crosses
                                                    // between a left (odd) and a right (even) branch,
                                                    // and mirroring scaleX turns it to face the other
                                                    // way. Going from branch 1 to 2 flips; going from 1
                                                    // to 3 does not.
                                                    if ((targetBranch % 2 != 0 && sourceBranch % 2 == 0) || (targetBranch % 2 == 0 && sourceBranch % 2 != 0)) {
                                                        Skeleton skeleton = pig.skeleton;
                                                        skeleton.setScaleX(-skeleton.getScaleX());
                                                    }
                                                }
                                            }),
                                            Actions.moveTo(targetPosition.x, targetPosition.y, 0.75f, Interpolation.bounceOut),

                                            Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // After the flight the pig drops from 999 back to 5
                                                    // in the layer order so later flyers pass in front
                                                    // of it.
                                                    pig.setZIndex(5);
                                                    pig.animationState.setAnimation(0, "idle", true);

                                                    // Counts all pigs now on the target branch with this
                                                    // variant, including ones still bouncing down,
                                                    // because their branch was already set by their
                                                    // first run action.
                                                    ArrayList matchingPigs = new ArrayList();
                                                    Iterator allPigsIt = LevelScreen.this.pigs.iterator();
                                                    while (allPigsIt.hasNext()) {
                                                        SkeletonActor other = (SkeletonActor) allPigsIt.next();
                                                        if (other.branch == targetBranch && other.variant == pig.variant) {
                                                            matchingPigs.add(other);
                                                        }
                                                    }

                                                    // Only the last mover of this tap runs the check, so
                                                    // a group of four is sent off once even when several
                                                    // pigs land in the same move.
                                                    if (matchingPigs.size() == 4 && pigIndex == totalMove - 1) {
                                                        LevelScreen.this.vibrate(55);
                                                        if (GameContext.getInstance().isSoundOn()) {
                                                            LevelScreen.this.pigFlySound.play(GameContext.getInstance().soundVolume * 1.5f);
                                                        }

                                                        for (int flyIndex = 0; flyIndex < matchingPigs.size(); flyIndex++) {
                                                            final SkeletonActor flyingPig = (SkeletonActor) matchingPigs.get(flyIndex);
                                                            // clearActions stops any move still running on a pig
                                                            // so the fly-off sequence takes over at once.
                                                            flyingPig.clearActions();
                                                            flyingPig.addAction(Actions.sequence(
                                                                    Actions.run(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // Branch 0 matches no built branch, so flown pigs
                                                                            // drop out of every branch lookup and count, while
                                                                            // staying in pigs for isLevelSolved.
                                                                            flyingPig.branch = 0;
                                                                            flyingPig.animationState.setAnimation(0, "bay outline", true);
                                                                            flyingPig.setZIndex(999);
                                                                        }
                                                                    }),
                                                                    Actions.moveTo(
                                                                            LevelScreen.this.stage.getWidth() / 2f,
                                                                            LevelScreen.this.stage.getHeight() * 1.25f,
                                                                            1.0f,
                                                                            Interpolation.linear
                                                                    )
                                                            ));
                                                        }

                                                        // solved guards against a second reward once the
                                                        // board is done.
                                                        if (!LevelScreen.this.solved) {
                                                            LevelScreen.this.solved = LevelScreen.this.isLevelSolved();
                                                            if (LevelScreen.this.solved) {
                                                                LevelScreen.this.spawnStarEffect(
                                                                        LevelScreen.this.stage.getWidth() / 2f,
                                                                        LevelScreen.this.stage.getHeight() / 2f
                                                                );
                                                                // The next level and the new gold are stored at
                                                                // once. The popup follows 1.5 s later from the
                                                                // timer, handed to the render thread that draws
                                                                // the stage.
                                                                GameContext.getInstance().putInt("vlevel", LevelScreen.this.level + 1);
                                                                LevelScreen.this.gold += 50;
                                                                GameContext.getInstance().putInt("vgold", LevelScreen.this.gold);

                                                                LevelScreen.this.timer.schedule(new TimerTask() {
                                                                    @Override
                                                                    public void run() {
                                                                        Gdx.app.postRunnable(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                LevelScreen.this.showReward(35);
                                                                            }
                                                                        });
                                                                    }
                                                                }, 1500L);
                                                            }
                                                        }
                                                    }
                                                }
                                            })
                                    ));
                                    pigCount++;
                                }

                                // The selection ends here even when not every selected pig moved.
                                LevelScreen.this.selecting = false;
                                LevelScreen.this.selectedPigs = new ArrayList();
                            }
                        } else {
                            // The target branch is full: the old selection goes back to idle and
                            // the tapped branch is tried as a new source.
                            Iterator deselectIterator1 = LevelScreen.this.selectedPigs.iterator();
                            while (deselectIterator1.hasNext()) {
                                SkeletonActor pig = (SkeletonActor) deselectIterator1.next();
                                pig.playIdle();
                            }
                            LevelScreen.this.selectedPigs = new ArrayList();

                            ArrayList candidates = LevelScreen.this.findConnectedPigs(touchArea.index);
                            if (candidates.size() > 0 && candidates.size() < 4) {
                                if (GameContext.getInstance().isSoundOn()) {
                                    LevelScreen.this.pigSound.play(GameContext.getInstance().soundVolume);
                                }

                                Iterator selectIterator = candidates.iterator();
                                while (selectIterator.hasNext()) {
                                    SkeletonActor pig = (SkeletonActor) selectIterator.next();
                                    pig.playAnimation("idle outline");
                                }

                                LevelScreen.this.selectedPigs = candidates;
                                LevelScreen.this.selecting = true;
                            }
                        }
                    } else {
                        // Tapping the source branch again cancels the selection.
                        Iterator deselectIterator = LevelScreen.this.selectedPigs.iterator();
                        while (deselectIterator.hasNext()) {
                            SkeletonActor pig = (SkeletonActor) deselectIterator.next();
                            pig.playIdle();
                        }
                        LevelScreen.this.selectedPigs = new ArrayList();
                        LevelScreen.this.selecting = false;

                        if (LevelScreen.this.level == 2) {
                            LevelScreen.this.showTutorialArrows(0, 0f, 0f);
                        }
                    }
                } else {
                    // On level 1, while nothing is selected, only branch 1 responds, and each such
                    // tap replays the hand moving toward branch 2.
                    if (LevelScreen.this.level == 1) {
                        if (touchArea.index > 1) {
                            return;
                        }
                        LevelScreen.this.animateHandHint();
                    }

                    if (LevelScreen.this.level == 2) {
                        LevelScreen.this.showTutorialArrows(
                                touchArea.index,
                                touchArea.item.getWidth(),
                                touchArea.item.getHeight()
                        );
                    }

                    // A first tap selects the top run of the tapped branch; an empty branch or a
                    // run of four selects nothing and leaves selecting as it was.
                    ArrayList candidates = LevelScreen.this.findConnectedPigs(touchArea.index);
                    if (candidates.size() > 0 && candidates.size() < 4) {
                        if (GameContext.getInstance().isSoundOn()) {
                            LevelScreen.this.pigSound.play(GameContext.getInstance().soundVolume);
                        }

                        Iterator selectIterator = candidates.iterator();
                        while (selectIterator.hasNext()) {
                            SkeletonActor pig = (SkeletonActor) selectIterator.next();
                            pig.playAnimation("idle outline");
                        }

                        LevelScreen.this.selectedPigs = candidates;
                        LevelScreen.this.selecting = true;
                    }
                }
            }
        });
        // Touch areas go straight onto the stage, after branchLayer and pigLayer, so they sit
        // above both and receive taps that land on pigs.
        this.stage.addActor(touchArea);
    }

    /**
     * Raises branchCount before the check, so the cap counts the new branch: a level with 11
     * branches gets a 12th, one with 12 gets the warning. computeBranchPosition has places only
     * for branches 1 to 12.
     */
    private void growBranch(int branchIndex) {
        this.branchCount++;
        if (this.branchCount < 13) {
            addBranch(branchIndex);
        } else {
            WarningPopup warningPopup = new WarningPopup(this.stage.getWidth(), this.stage.getHeight(), "You can't get more branch");
            this.stage.addActor(warningPopup);
        }
    }

    /**
     * Compares every pair of pigs and fails as soon as two of one variant sit on different
     * branches. Flown pigs all carry branch 0, so a variant that has left completely still agrees
     * with itself. With A pigs on branches 1 and 2 it returns false; with all A on branch 1 and
     * all B on branch 0 it returns true.
     */
    private boolean isLevelSolved() {
        Iterator outerIterator = this.pigs.iterator();

        while (outerIterator.hasNext()) {
            SkeletonActor outerPig = (SkeletonActor) outerIterator.next();
            Iterator innerIterator = this.pigs.iterator();

            while (innerIterator.hasNext()) {
                SkeletonActor innerPig = (SkeletonActor) innerIterator.next();
                if (outerPig.variant == innerPig.variant && outerPig.branch != innerPig.branch) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Linear search by the branch number stored on the sprite. Returns null when no branch has
     * that number, which findPigAt and findTopPig use to reject unknown branches such as 0.
     */
    private SpriteSheetImage findBranchById(int branchIndex) {
        Iterator iterator = this.branchImages.iterator();

        while (iterator.hasNext()) {
            SpriteSheetImage branchImage = (SpriteSheetImage) iterator.next();
            if (branchImage.branch == branchIndex) {
                return branchImage;
            }
        }

        return null;
    }

    /**
     * Odd branches hug the left edge and even ones the right, stacked around mid-height in
     * multiples of stepHeight, with levels of up to 8 branches using the wider step. For a 1280 px
     * tall stage, 100 px tall branches and 6 branches, stepHeight is 45: branch 2 sits at y 640,
     * branch 1 at 730 and branch 3 at 550. An index outside 1 to 12 keeps the default (0, 0).
     */
    private Vector2 computeBranchPosition(int branchIndex, float branchWidth, float branchHeight, int totalBranches) {
        Vector2 leftBase = new Vector2(0f, this.stage.getHeight() / 2f);
        Vector2 rightBase = new Vector2(this.stage.getWidth() - branchWidth, this.stage.getHeight() / 2f);
        Vector2 position = new Vector2();

        float stepHeight = 0.425f * branchHeight;
        if (totalBranches <= 8) {
            stepHeight = branchHeight * 0.45f;
        }

        if (branchIndex == 1) {
            position.x = leftBase.x;
            position.y = leftBase.y + stepHeight * 2f;
        } else if (branchIndex == 2) {
            position.x = rightBase.x;
            position.y = rightBase.y;
        } else if (branchIndex == 3) {
            position.x = leftBase.x;
            position.y = leftBase.y - stepHeight * 2f;
        } else if (branchIndex == 4) {
            position.x = rightBase.x;
            position.y = rightBase.y + stepHeight * 4f;
        } else if (branchIndex == 5) {
            position.x = leftBase.x;
            position.y = leftBase.y - stepHeight * 6f;
        } else if (branchIndex == 6) {
            position.x = rightBase.x;
            position.y = rightBase.y - stepHeight * 4f;
        } else if (branchIndex == 7) {
            position.x = leftBase.x;
            position.y = leftBase.y + stepHeight * 6f;
        } else if (branchIndex == 8) {
            position.x = rightBase.x;
            position.y = rightBase.y + stepHeight * 8f;
        } else if (branchIndex == 9) {
            position.x = leftBase.x;
            position.y = leftBase.y - stepHeight * 10f;
        } else if (branchIndex == 10) {
            position.x = rightBase.x;
            position.y = rightBase.y - stepHeight * 8f;
        } else if (branchIndex == 11) {
            position.x = leftBase.x;
            position.y = leftBase.y + stepHeight * 10f;
        } else if (branchIndex == 12) {
            position.x = rightBase.x;
            position.y = rightBase.y - stepHeight * 12f;
        }

        return position;
    }

    /**
     * Walks down from the top pig while the variant matches, taking up to four pigs, top first.
     * With slots 1 to 3 holding A, B, B, the result is the two B pigs.
     */
    private ArrayList findConnectedPigs(int branchIndex) {
        ArrayList result = new ArrayList();
        SkeletonActor topPig = findTopPig(branchIndex);
        // A top actor whose variant is not above 0 gives an empty list, so a branch without pigs
        // selects nothing.
        if (topPig.variant > 0) {
            result.add(topPig);

            SkeletonActor nextPig = findPigAt(topPig.branch, topPig.slot - 1);
            if (nextPig.variant == topPig.variant) {
                result.add(nextPig);

                // Each further step first checks that the current pig is above slot 0, so the walk
                // never asks for a negative slot.
                if (nextPig.slot > 0) {
                    nextPig = findPigAt(nextPig.branch, nextPig.slot - 1);
                    if (nextPig.variant == topPig.variant) {
                        result.add(nextPig);

                        if (nextPig.slot > 0) {
                            nextPig = findPigAt(nextPig.branch, nextPig.slot - 1);
                            if (nextPig.variant == topPig.variant) {
                                result.add(nextPig);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Counts by the branch field alone, so a pig still flying in already counts for its target and
     * no longer for its source.
     */
    private int countPigsOnBranch(int branchIndex) {
        int count = 0;
        Iterator iterator = this.pigs.iterator();

        while (iterator.hasNext()) {
            SkeletonActor pig = (SkeletonActor) iterator.next();
            if (pig.branch == branchIndex) {
                count++;
            }
        }

        return count;
    }

    /**
     * Returns a new blank actor rather than null when the branch or slot is not found. If two
     * pigs share a slot, the last one in pigs wins.
     */
    private SkeletonActor findPigAt(int branchIndex, int slot) {
        SkeletonActor result = new SkeletonActor();
        if (findBranchById(branchIndex) != null) {
            Iterator iterator = this.pigs.iterator();

            while (iterator.hasNext()) {
                SkeletonActor pig = (SkeletonActor) iterator.next();
                if (pig.branch == branchIndex && pig.slot == slot) {
                    result = pig;
                }
            }
        }
        return result;
    }

    /**
     * Picks the highest slot on the branch. Returns a new blank actor when the branch is unknown
     * or has no pigs.
     */
    private SkeletonActor findTopPig(int branchIndex) {
        SkeletonActor result = new SkeletonActor();
        if (findBranchById(branchIndex) != null) {
            Iterator iterator = this.pigs.iterator();

            while (iterator.hasNext()) {
                SkeletonActor pig = (SkeletonActor) iterator.next();
                // The strict comparison keeps the first of two pigs that share the top slot.
                if (pig.branch == branchIndex && pig.slot > result.slot) {
                    result = pig;
                }
            }
        }
        return result;
    }

    /**
     * Both sides fill from the screen edge toward the centre, each slot 0.725 pig widths further
     * in. For a 100 px pig on a right branch, slot 1 starts 85 px left of the branch's right edge
     * and slot 2 at 157.5 px.
     */
    private Vector2 computePigSlot(SpriteSheetImage branchImage, SkeletonActor pig, int slot) {
        Vector2 position;
        if (branchImage.branch % 2 == 0) {
            position = new Vector2(
                    branchImage.getX() + branchImage.getWidth() - pig.getWidth() * 0.85f - pig.getWidth() * 0.725f * (slot - 1),
                    branchImage.getY() + branchImage.getHeight() * 0.725f
            );
        } else {
            position = new Vector2(
                    branchImage.getX() - pig.getWidth() * 0.15f + pig.getWidth() * 0.725f * (slot - 1),
                    branchImage.getY() + branchImage.getHeight() * 0.725f
            );
        }
        return position;
    }

    /**
     * Pads to three digits: 7 gives "007" and 42 gives "042"; 100 and above print as they are, so
     * 1234 stays four digits.
     */
    private String formatLevelNumber(int levelNumber) {
        String result;
        if (levelNumber < 10) {
            result = "00" + levelNumber;
        } else if (levelNumber >= 10 && levelNumber < 100) {
            result = "0" + levelNumber;
        } else {
            result = "" + levelNumber;
        }
        return result;
    }

    /**
     * Lays out the whole screen once. The order of stage.addActor calls sets the drawing order:
     * background, clouds, branches, pigs, then buttons and labels on top. Branches must exist
     * before the pigs, since each pig looks up its branch sprite, and before the level 1 hand,
     * which reads slot1Position.
     */
    private void buildUi() {
        Gdx.gl.glClearColor(0.89411765f, 0.9254902f, 0.9372549f, 1f);

        this.background = new Image(GameAssets.getInstance().getTexture("images/menu/bgr_menu.png"));
        this.background.setPosition(0f, 0f);
        this.background.setSize(this.stage.getWidth(), this.stage.getHeight());


        ScrollingTextureActor cloudLeft = new ScrollingTextureActor(
                GameAssets.getInstance().getTexture("images/menu/menu_cloud.png"),
                this.stage.getWidth() / 2f,
                this.stage.getHeight() / 2f,
                this.stage.getWidth() / 2f,
                2
        );

        ScrollingTextureActor cloudRight = new ScrollingTextureActor(
                GameAssets.getInstance().getTexture("images/menu/menu_cloud.png"),
                this.stage.getWidth() + cloudLeft.getWidth() / 2f,
                this.stage.getHeight() / 2f,
                this.stage.getWidth() / 2f,
                2
        );

        this.clickSound = GameAssets.getInstance().getSound("sounds/click.mp3");
        this.pigSound = GameAssets.getInstance().getSound("sounds/pig.wav");
        this.pigFlySound = GameAssets.getInstance().getSound("sounds/pigfly.wav");

        this.homeButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/play/bthome.png"))));
        this.homeButton.setPosition(
                this.homeButton.getWidth() / 2f,
                this.stage.getHeight() - this.homeButton.getHeight() * 1.5f
        );

        this.refreshButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/play/btrefresh.png"))));
        this.refreshButton.setPosition(
                this.stage.getWidth() - this.refreshButton.getWidth() * 1.5f,
                this.stage.getHeight() - this.refreshButton.getHeight() * 1.5f
        );

        // setTransform lets the button be scaled, which the press pulse in touchDown needs; each
        // button below repeats this setup.
        this.homeButton.setTransform(true);
        // The press pulse scales around the button's middle.
        this.homeButton.setOrigin(Align.center);
        this.homeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LevelScreen.this.homeButton.addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                        Actions.scaleTo(1f, 1f, 0.05f)
                ));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (GameContext.getInstance().isSoundOn()) {
                    LevelScreen.this.clickSound.play(GameContext.getInstance().soundVolume);
                }
                LevelScreen.this.navigator.goHome();
            }
        });

        this.refreshButton.setTransform(true);
        this.refreshButton.setOrigin(Align.center);
        this.refreshButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LevelScreen.this.refreshButton.addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                        Actions.scaleTo(1f, 1f, 0.05f)
                ));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (GameContext.getInstance().isSoundOn()) {
                    LevelScreen.this.clickSound.play(GameContext.getInstance().soundVolume);
                }
                LevelScreen.this.navigator.switchScreen(0);
            }
        });

        this.addButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/play/btadd.png"))));
        // Add sits a quarter of the stage width left of centre, at the shared buttonY.
        this.addButton.setPosition(
                this.stage.getWidth() / 2f - this.stage.getWidth() / 4f - this.addButton.getWidth() / 2f,
                GameContext.getInstance().buttonY
        );

        this.addButton.setTransform(true);
        this.addButton.setOrigin(Align.center);
        this.addButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LevelScreen.this.addButton.addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                        Actions.scaleTo(1f, 1f, 0.05f)
                ));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (GameContext.getInstance().isSoundOn()) {
                    LevelScreen.this.clickSound.play(GameContext.getInstance().soundVolume);
                }

                // The extra branch can be bought once per screen: after onDialogClosed grows a
                // branch, branchLimitReached turns this tap into a warning.
                if (!LevelScreen.this.branchLimitReached) {
                    LevelScreen.this.pendingAction = 2;
                    LevelScreen.this.requestLevelEnd();
                } else {
                    WarningPopup warningPopup = new WarningPopup(
                            LevelScreen.this.stage.getWidth(),
                            LevelScreen.this.stage.getHeight(),
                            "You can't get more branch"
                    );
                    LevelScreen.this.stage.addActor(warningPopup);
                }
            }
        });

        this.backButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/play/btback.png"))));
        // Back sits a third of the width left of centre on the add button's row; its touchUp plays
        // the click and nothing more.
        this.backButton.setPosition(
                this.stage.getWidth() / 2f - this.stage.getWidth() / 3f - this.backButton.getWidth() / 2f,
                this.addButton.getY()
        );

        this.backButton.setTransform(true);
        this.backButton.setOrigin(Align.center);
        this.backButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LevelScreen.this.backButton.addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                        Actions.scaleTo(1f, 1f, 0.05f)
                ));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (GameContext.getInstance().isSoundOn()) {
                    LevelScreen.this.clickSound.play(GameContext.getInstance().soundVolume);
                }
            }
        });

        this.skipButton = new Button(new TextureRegionDrawable(new TextureRegion(GameAssets.getInstance().getTexture("images/play/btskip.png"))));
        this.skipButton.setPosition(
                this.stage.getWidth() / 2f + this.stage.getWidth() / 4f - this.skipButton.getWidth() / 2f,
                this.addButton.getY()
        );

        this.skipButton.setTransform(true);
        this.skipButton.setOrigin(Align.center);
        this.skipButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                LevelScreen.this.skipButton.addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                        Actions.scaleTo(1f, 1f, 0.05f)
                ));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (GameContext.getInstance().isSoundOn()) {
                    LevelScreen.this.clickSound.play(GameContext.getInstance().soundVolume);
                }
                // Skip goes through the same rewarded ad path as add; onDialogClosed then stores
                // the next level.
                LevelScreen.this.pendingAction = 1;
                LevelScreen.this.requestLevelEnd();
            }
        });

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = GameAssets.getInstance().getFont();
        labelStyle.fontColor = Color.WHITE;

        this.levelLabel = new Label("LEVEL", labelStyle);
        this.levelLabel.setFontScale(0.8f);
        this.levelLabel.setAlignment(Align.center);
        this.levelLabel.setColor(1f, 1f, 1f, 1f);
        // The LEVEL label is centred on the stage and lined up with the middle of the home button;
        // the number below is centred on the label's centre.
        this.levelLabel.setPosition(
                this.stage.getWidth() / 2f - this.levelLabel.getWidth() / 2f,
                this.homeButton.getY() + this.homeButton.getHeight() / 2f - this.levelLabel.getHeight() / 6f
        );

        this.levelNumberLabel = new Label(formatLevelNumber(this.level), labelStyle);
        this.levelNumberLabel.setFontScale(0.8f);
        this.levelNumberLabel.setAlignment(Align.center);
        this.levelNumberLabel.setColor(1f, 1f, 1f, 1f);
        this.levelNumberLabel.setPosition(
                this.levelLabel.getX() + this.levelLabel.getWidth() / 2f - this.levelNumberLabel.getWidth() / 2f,
                this.homeButton.getY() + this.homeButton.getHeight() / 2f - this.levelNumberLabel.getHeight()
        );

        this.stage.addActor(this.background);

        this.stage.addActor(cloudLeft);
        this.stage.addActor(cloudRight);

        this.stage.addActor(this.branchLayer);
        this.stage.addActor(this.pigLayer);

        this.stage.addActor(this.homeButton);
        this.stage.addActor(this.refreshButton);
        this.stage.addActor(this.levelLabel);
        this.stage.addActor(this.levelNumberLabel);
        this.stage.addActor(this.addButton);
        this.stage.addActor(this.skipButton);

        // Add branches
        int branchIndex = 1;
        // Branches are numbered from 1 and appended in order, which the pig loop relies on when it
        // indexes branchImages by branch - 1.
        while (branchIndex <= this.branchCount) {
            try {
                addBranch(branchIndex);
            } catch (Exception e) {
            }
            branchIndex++;
        }

        // Add pigs
        int pieceIndex = 0;
        while (pieceIndex < this.pieceData.size()) {
            try {
                LevelPiece piece = (LevelPiece) this.pieceData.get(pieceIndex);
                // A piece whose branch is outside 1 to the built branch count makes get throw, and
                // the catch skips that pig.
                SpriteSheetImage currentBranch = (SpriteSheetImage) this.branchImages.get(piece.branch - 1);

                SkeletonActor pig = new SkeletonActor(
                        GameAssets.getInstance().getRenderer(),
                        GameAssets.getInstance().getPigSkeleton(piece.type),
                        GameAssets.getInstance().createPigAnimation(piece.type)
                );

                pig.scale = 0.2857143f;
                pig.branch = piece.branch;
                pig.variant = piece.type;
                pig.slot = piece.position;
                pig.setOrigin(Align.center);
                pig.fitSize();

                // The sign of the skeleton's scaleX sets which way a pig faces, one way on even
                // branches and the other on odd ones. The position repeats the formula of
                // computePigSlot for the piece's starting slot.
                if (pig.branch % 2 == 0) {
                    pig.getSkeleton().setScaleX(1f);
                    pig.setPosition(
                            currentBranch.getX() + currentBranch.getWidth() - pig.getWidth() * 0.85f - pig.getWidth() * 0.725f * (piece.position - 1),
                            currentBranch.getY() + currentBranch.getHeight() * 0.725f
                    );
                } else {
                    pig.getSkeleton().setScaleX(-1f);
                    pig.setPosition(
                            currentBranch.getX() - pig.getWidth() * 0.15f + pig.getWidth() * 0.725f * (piece.position - 1),
                            currentBranch.getY() + currentBranch.getHeight() * 0.725f
                    );
                }

                this.pigLayer.addActor(pig);
                this.pigs.add(pig);
            } catch (Exception e) {
            }
            pieceIndex++;
        }

        Iterator branchIterator = this.branchImages.iterator();
        while (branchIterator.hasNext()) {
            SpriteSheetImage branch = (SpriteSheetImage) branchIterator.next();
            addBranchTouchArea(branch);
        }

        // The music is shared through GameContext, loops at a quarter volume and starts here only
        // when the stored music flag is 0.
        this.bgMusic = GameAssets.getInstance().getMusic("sounds/music.mp3");
        this.bgMusic.setLooping(true);
        this.bgMusic.setVolume(0.25f);

        GameContext.getInstance().music = this.bgMusic;

        if (this.musicMuted == 0) {
            this.bgMusic.play();
        }

        // promptState is raised from 0 to 1 only when vcountplay is exactly 2.
        if (this.playCount == 2 && GameContext.getInstance().promptState == 0) {
            GameContext.getInstance().promptState = 1;
        }

        // Level 1 adds the hand hint, first parked off screen at negative coordinates and then
        // moved beside branch 1 by positionHand.
        if (this.level == 1) {
            this.handImage = new Image(GameAssets.getInstance().getTexture("images/tutorial/hand.png"));
            this.handImage.setScale(0.75f);
            this.handImage.setOrigin(this.handImage.getWidth() / 2f, this.handImage.getHeight() / 2f);
            this.handImage.setPosition(-this.handImage.getWidth(), -this.handImage.getHeight());
            this.stage.addActor(this.handImage);
            positionHand();
        }
    }

    /**
     * Logs a level_start event carrying the level number. Any exception from the platform call is
     * swallowed so the screen still opens.
     */
    private void trackLevelStart() {
        try {
            ArrayList params = new ArrayList();
            AnalyticsParam param = new AnalyticsParam();
            param.key = "level_number";
            param.number = this.level;
            params.add(param);
            GameContext.getInstance().getPlatform().logEvent("level_start", params);
        } catch (Exception e) {
        }
    }

    /**
     * Slides the hand beside branch 2 over half a second, waits 1.5 s, then parks it off screen
     * again. It needs handImage and slot2Position, which exist only on level 1 with at least two
     * branches.
     */
    private void animateHandHint() {
        SequenceAction sequence = new SequenceAction();

        sequence.addAction(Actions.sequence(
                Actions.moveTo(
                        this.slot2Position.x + this.handImage.getWidth() / 2f,
                        this.slot2Position.y - this.handImage.getHeight() / 1.5f,
                        0.5f,
                        Interpolation.linear
                ),
                Actions.delay(1.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        LevelScreen.this.handImage.setPosition(
                                -LevelScreen.this.handImage.getWidth(),
                                -LevelScreen.this.handImage.getHeight()
                        );
                    }
                })
        ));
        this.handImage.addAction(sequence);
    }

    /**
     * Adds the win popup with the given points and the current level number; the next level was
     * already stored by the caller.
     */
    private void showReward(int rewardPoints) {
        WinPopup winPopup = new WinPopup(
                this.stage.getWidth(),
                this.stage.getHeight(),
                rewardPoints,
                this.level
        );
        this.stage.addActor(winPopup);
    }

    /**
     * Places the hand a quarter of the stage width to the right of branch 1, a little below its
     * base.
     */
    private void positionHand() {
        this.handImage.setPosition(
                this.slot1Position.x + this.stage.getWidth() / 4f,
                this.slot1Position.y - this.handImage.getHeight() / 1.5f
        );
    }

    /**
     * Replaces the level 2 yes and no markers, first removing any shown ones. A source on branch 1
     * gets yes on 2 and no on 3, one on branch 2 gets yes on 1 and no on 3, and one on branch 3
     * gets no on both; any other slotIndex, such as 0, only clears. offsetX and offsetY carry the
     * tapped branch's width and height, and exceptions are swallowed.
     */
    private void showTutorialArrows(int slotIndex, float offsetX, float offsetY) {
        try {
            if (!this.arrowsHidden) {
                if (this.tutorialMarkers.size() > 0) {
                    Iterator markerIterator = this.tutorialMarkers.iterator();
                    while (markerIterator.hasNext()) {
                        Image marker = (Image) markerIterator.next();
                        marker.remove();
                    }
                    this.tutorialMarkers.clear();
                    this.tutorialMarkers = new ArrayList();
                }

                if (slotIndex == 1) {
                    Image yesImage = new Image(GameAssets.getInstance().getTexture("images/tutorial/yes.png"));
                    yesImage.setPosition(
                            this.slot2Position.x - yesImage.getWidth() / 2f,
                            this.slot2Position.y + offsetY
                    );

                    Image noImage = new Image(GameAssets.getInstance().getTexture("images/tutorial/no.png"));
                    noImage.setPosition(
                            this.slot3Position.x - noImage.getWidth() / 2f + offsetX,
                            this.slot3Position.y + offsetY
                    );

                    this.tutorialMarkers.add(yesImage);
                    this.tutorialMarkers.add(noImage);
                    this.stage.addActor(yesImage);
                    this.stage.addActor(noImage);
                } else if (slotIndex == 2) {
                    Image yesImage = new Image(GameAssets.getInstance().getTexture("images/tutorial/yes.png"));
                    yesImage.setPosition(
                            this.slot1Position.x - yesImage.getWidth() / 2f + offsetX,
                            this.slot1Position.y + offsetY
                    );

                    Image noImage = new Image(GameAssets.getInstance().getTexture("images/tutorial/no.png"));
                    noImage.setPosition(
                            this.slot3Position.x - noImage.getWidth() / 2f + offsetX,
                            this.slot3Position.y + offsetY
                    );

                    this.tutorialMarkers.add(yesImage);
                    this.tutorialMarkers.add(noImage);
                    this.stage.addActor(yesImage);
                    this.stage.addActor(noImage);
                } else if (slotIndex == 3) {
                    Image noImage1 = new Image(GameAssets.getInstance().getTexture("images/tutorial/no.png"));
                    noImage1.setPosition(
                            this.slot1Position.x - noImage1.getWidth() / 2f + offsetX,
                            this.slot1Position.y + offsetY
                    );

                    Image noImage2 = new Image(GameAssets.getInstance().getTexture("images/tutorial/no.png"));
                    noImage2.setPosition(
                            this.slot2Position.x - noImage2.getWidth() / 2f,
                            this.slot2Position.y + offsetY
                    );

                    this.tutorialMarkers.add(noImage1);
                    this.tutorialMarkers.add(noImage2);
                    this.stage.addActor(noImage1);
                    this.stage.addActor(noImage2);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Vibrates for the given milliseconds only when vibration is on; failures are ignored.
     */
    private void vibrate(int duration) {
        try {
            if (GameContext.getInstance().isVibrationOn()) {
                Gdx.input.vibrate(duration);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the level file from internal assets: level 12 reads levels/lvl12.json. On any failure
     * it prints the stack trace and returns null.
     */
    public JsonValue loadLevelJson(int levelNumber) {
        try {
            String filePath = "levels/lvl" + levelNumber + ".json";
            String jsonContent = Gdx.files.internal(filePath).readString();
            JsonReader reader = new JsonReader();
            return reader.parse(jsonContent);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the star particle effect fresh on each call, taking its images from the img folder,
     * enlarges it six times and wraps it in a ParticleActor at (x, y), added last so it draws over
     * the rest of the stage.
     */
    public void spawnStarEffect(float x, float y) {
        ParticleEffect effect = new ParticleEffect();
        FileHandle effectFile = Gdx.files.internal("particles/pstar.p");
        FileHandle imageFolder = Gdx.files.internal("img");
        effect.load(effectFile, imageFolder);
        effect.scaleEffect(6f);
        effect.start();

        ParticleActor particleActor = new ParticleActor(effect);
        particleActor.setPosition(x, y);
        this.stage.addActor(particleActor);
    }

    /**
     * onDialogClosed later acts on whichever pendingAction the add or skip button set just before
     * calling this.
     */
    public void requestLevelEnd() {
        // pendingReward is raised before the platform request starts.
        GameContext.getInstance().pendingReward = true;
        GameContext.getInstance().getPlatform().showRewardedAd();
    }

    @Override
    public void onDialogCancelled() {
    }

    @Override
    public void onDialogClosed() {
        // Skip stores the next level and the current gold, then shows the win popup with 0 points.
        // Add grows one branch numbered right after the existing ones and marks the limit as
        // reached.
        if (this.pendingAction == 1) {
            GameContext.getInstance().putInt("vlevel", this.level + 1);
            GameContext.getInstance().putInt("vgold", this.gold);
            this.showReward(0);
        } else if (this.pendingAction == 2) {
            growBranch(this.branchImages.size() + 1);
            this.branchLimitReached = true;
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    /**
     * A replaced screen is never shown again: its timer thread ends here, not in dispose, which
     * the launcher's reward path calls on the live screen.
     */
    @Override
    public void hide() {
        this.timer.cancel();
    }

    @Override
    public void render(float delta) {
        // Each frame starts filled with the colour set in buildUi.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act without an argument takes the frame time from Gdx.graphics, which Stage caps at 1/30
        // s, so the delta parameter goes unused.
        this.stage.act();
        this.stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void show() {
        super.show();
    }

}
