package app.shape

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.s0_2
import androidx.lifecycle.v0_2
import initializers.ValueInitializer
import navigation.NavBackStackEntry
import navigation.NavDestination
import navigation.ViewModelStoreProvider
import registry.SavedStateRegistry
import savedstate.AttachAction
import savedstate.SavedStateController
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max

/**
 * Builds a shape path out of four corners and four edges (kind 0), or keeps the lifecycle
 * state of a [NavBackStackEntry] (kind 1). Both kinds share the same fields.
 */
class CornerShapePath {

  /**
   * Selects which role the shared fields play: 0 builds a path, 1 holds back stack entry state.
   * Every cast below assumes the kind set by the constructor that was used.
   */
  @JvmField
  val kind: Int

  /** Corner position (kind 0) or the host lifecycle state (kind 1). */
  @JvmField
  var point: Any?

  /** Edge shape path (kind 0) or the lifecycle registry (kind 1). */
  @JvmField
  val edgeCorner: Any?

  /** Scratch path for intersection checks (kind 0) or the saved state controller (kind 1). */
  @JvmField
  val scratchPath: Any?

  /** Path of the current edge (kind 0) or the saved state bundle (kind 1). */
  @JvmField
  val opPath: Any?

  /** Point buffer (kind 0) or the maximum lifecycle state (kind 1). */
  @JvmField
  var pointBuffer: Any?

  /** Second point buffer (kind 0) or the lazily created value (kind 1). */
  @JvmField
  val tempPoints: Any?

  /** Corner shape paths (kind 0) or the entry (kind 1). */
  @JvmField
  val corners: Any?

  /** Corner matrices (kind 0) or the destination (kind 1). */
  @JvmField
  val cornerMatrices: Any?

  /** Edge matrices (kind 0) or the arguments (kind 1). */
  @JvmField
  val edgeMatrices: Any?

  /** Edges that overlap the corners (kind 0) or the view model store provider (kind 1). */
  @JvmField
  val cornerPath: Any?

  /** Bounds rectangle (kind 0) or the entry id (kind 1). */
  @JvmField
  val rectPath: Any?

  /** Whether overlapping edges are drawn separately (kind 0) or saved state is attached (kind 1). */
  @JvmField
  var intersectionEnabled = false

  /**
   * Path-building constructor. It allocates every buffer once so buildPath can reuse them on each
   * call. All four slots of each array are filled here, so the later casts to non-null arrays
   * hold.
   */
  constructor() {
    kind = 0
    corners = arrayOfNulls<ShapePath>(4)
    cornerMatrices = arrayOfNulls<Matrix>(4)
    edgeMatrices = arrayOfNulls<Matrix>(4)
    point = PointF()
    cornerPath = Path()
    rectPath = Path()
    edgeCorner = ShapePath()
    pointBuffer = FloatArray(2)
    tempPoints = FloatArray(2)
    opPath = Path()
    scratchPath = Path()
    intersectionEnabled = true
    for (i in 0..3) {
      (corners as Array<ShapePath?>)[i] = ShapePath()
      (cornerMatrices as Array<Matrix?>)[i] = Matrix()
      (edgeMatrices as Array<Matrix?>)[i] = Matrix()
    }
  }

  /**
   * Returns a new Bundle holding a copy of the arguments, or null when there are none. Callers can
   * change the copy without touching the stored arguments.
   */
  fun copyState(): Bundle? {
    val arguments = edgeMatrices as Bundle?
    if (arguments == null) {
      return null
    }
    val bundle = bundleOf()
    bundle.putAll(arguments)
    return bundle
  }

  /**
   * The given path is intersected in place with the path of corner index, so the caller's path is
   * overwritten. Callers pass a scratch path. index must be 0 to 3.
   */
  fun intersects(path: Path, index: Int): Boolean {
    val scratchPath = this.scratchPath as Path
    scratchPath.reset()
    (corners as Array<ShapePath>)[index].applyToPath((cornerMatrices as Array<Matrix>)[index], scratchPath)
    val bounds = RectF()
    path.computeBounds(bounds, true)
    scratchPath.computeBounds(bounds, true)
    path.op(scratchPath, Path.Op.INTERSECT)
    path.computeBounds(bounds, true)
    return !bounds.isEmpty || (bounds.width() > 1.0f && bounds.height() > 1.0f)
  }

  override fun toString(): String {
    if (this.kind == 1) {
      return "${NavBackStackEntry::class.simpleName}(${rectPath as String?}) destination=${cornerMatrices as NavDestination?}"
    }
    return super.toString()
  }

  /**
   * Back stack entry constructor. It takes the entry's fields as they are now. The maximum state
   * starts at INITIALIZED until it is changed.
   */
  constructor(entry: NavBackStackEntry) {
    this.kind = 1
    this.corners = entry
    this.cornerMatrices = entry.destination
    this.edgeMatrices = entry.arguments
    this.point = entry.hostLifecycleState
    this.cornerPath = entry.viewModelStoreProvider
    this.rectPath = entry.id
    this.opPath = entry.savedState
    val savedStateRegistry = SavedStateRegistry(entry, AttachAction(entry, 0))
    scratchPath = SavedStateController(savedStateRegistry)
    val defaultValue = lazy(ValueInitializer(4))
    edgeCorner = LifecycleRegistry(entry)
    pointBuffer = Lifecycle.State.INITIALIZED
    tempPoints = defaultValue.value as v0_2
    lazy(ValueInitializer(5))
  }

  /**
   * Saved state is attached and restored only on the first call, guarded by intersectionEnabled,
   * and restore always runs after attach. The registry then moves to the lower of the host state
   * and the maximum state. For example, host STARTED with maximum RESUMED gives STARTED.
   */
  fun dispatchLifecycle() {
    val lifecycleRegistry = edgeCorner as LifecycleRegistry
    val savedStateController = scratchPath as SavedStateController
    if (!intersectionEnabled) {
      savedStateController.performAttach()
      intersectionEnabled = true
      if ((cornerPath as ViewModelStoreProvider?) != null) {
        s0_2.c(corners as NavBackStackEntry)
      }
      savedStateController.performRestore(opPath as Bundle?)
    }
    // Lifecycle.State ordinals grow from DESTROYED to RESUMED, so the smaller ordinal is the more
    // restrictive state.
    if ((point as Lifecycle.State).ordinal < (pointBuffer as Lifecycle.State).ordinal) {
      lifecycleRegistry.currentState = point as Lifecycle.State
      return
    }
    lifecycleRegistry.currentState = pointBuffer as Lifecycle.State
  }

  /**
   * Builds the outline for destBounds into shapePath and replaces its old contents. Corners run
   * clockwise: 0 top right, 1 bottom right, 2 bottom left, 3 top left. When cornerSizes is given,
   * it needs at least four absolute sizes in that order, and they override the model's sizes. When
   * borderStrokeSize is non-null, the operations for each corner and edge are also recorded into
   * it.
   */
  fun buildPath(shapeAppearanceModel: ShapeAppearanceModel, cornerSizes: FloatArray?, interpolation: Float, destBounds: RectF, borderStrokeSize: SplashTabArgs?, shapePath: Path) {
    val edgeMatrices = this.edgeMatrices as Array<Matrix>
    val pointBuffer = this.pointBuffer as FloatArray
    val corners = this.corners as Array<ShapePath>
    val cornerMatrices = this.cornerMatrices as Array<Matrix>

    shapePath.rewind()
    val cornerPath = this.cornerPath as Path
    cornerPath.rewind()
    val rectPath = this.rectPath as Path
    rectPath.rewind()
    rectPath.addRect(destBounds, Path.Direction.CW)

    // Compute the corner paths and the matrices that place them.
    for (i in 0..3) {
      val pathPoint = point as PointF
      val corner = if (cornerSizes == null) {
        when (i) {
          1 -> shapeAppearanceModel.bottomRightCornerSize
          2 -> shapeAppearanceModel.bottomLeftCornerSize
          3 -> shapeAppearanceModel.topLeftCornerSize
          else -> shapeAppearanceModel.topRightCornerSize
        }
      } else {
        AbsoluteCornerSize(cornerSizes[i])
      }
      val cornerTreatment = when (i) {
        1 -> shapeAppearanceModel.bottomRightCorner
        2 -> shapeAppearanceModel.bottomLeftCorner
        3 -> shapeAppearanceModel.topLeftCorner
        else -> shapeAppearanceModel.topRightCorner
      }

      // Get corner specific data needed to generate shape paths.
      cornerTreatment.getCornerPath(corners[i], interpolation, corner.calculate(destBounds))
      // Each index turns a further quarter. Index 0 uses 90 degrees, 1 uses 180, 2 uses 270, and 3
      // uses 0 because 4 % 4 is 0.
      val edgeAngle = (i + 1) % 4 * 90.toFloat()
      cornerMatrices[i].reset()
      if (i == 1) {
        pathPoint.set(destBounds.right, destBounds.bottom)
      } else if (i == 2) {
        pathPoint.set(destBounds.left, destBounds.bottom)
      } else if (i != 3) {
        pathPoint.set(destBounds.right, destBounds.top)
      } else {
        pathPoint.set(destBounds.left, destBounds.top)
      }
      cornerMatrices[i].setTranslate(pathPoint.x, pathPoint.y)

      // Rotate the corner path based on it's location.
      cornerMatrices[i].preRotate(edgeAngle)

      // Get the x/y location of this corner in world coordinates.
      pointBuffer[0] = corners[i].endX
      pointBuffer[1] = corners[i].endY
      cornerMatrices[i].mapPoints(pointBuffer)

      // The edge that follows this corner starts at the corner's end point.
      edgeMatrices[i].reset()
      edgeMatrices[i].setTranslate(pointBuffer[0], pointBuffer[1])
      edgeMatrices[i].preRotate(edgeAngle)
    }

    // Generate the shape path.
    for (i in 0..3) {
      // Get x/y of this corner in world coordinates.
      pointBuffer[0] = 0f
      // (0, startY) in corner space is where the corner begins. Once mapped, it is also where the
      // previous edge ends.
      pointBuffer[1] = corners[i].startY
      cornerMatrices[i].mapPoints(pointBuffer)
      if (i == 0) {
        // Move to the starting point in world coordinates.
        shapePath.moveTo(pointBuffer[0], pointBuffer[1])
      } else {
        // Draw a line between corners in world coordinates.
        shapePath.lineTo(pointBuffer[0], pointBuffer[1])
      }

      // Draw the corner path in path coordinates.
      corners[i].applyToPath(cornerMatrices[i], shapePath)

      borderStrokeSize?.let {
        // Add the operation to draw this corner.
        val corner: ShapePath = corners[i]
        val matrix: Matrix = cornerMatrices[i]

        // Slots 0 to 3 of flags belong to corners. Edges use slots 4 to 7.
        it.ops.flags[i] = false
        val operations = it.ops.pathOps

        val endShadowAngle = corner.sweepAngle
        corner.addArcToAngle(endShadowAngle)
        // The operation list and the matrix are copied because the corner and its matrix are
        // reused on the next build.
        operations[i] = PathOperationSnapshot(
          ArrayList(
            corner.edgeOperations
          ), Matrix(matrix)
        )
      }
      val opPath = this.opPath as Path
      val edgeCorner = this.edgeCorner as ShapePath
      // Get x/y of next corner in path/world coordinates.
      val nextCornerIndex = (i + 1) % 4
      pointBuffer[0] = corners[i].endX
      pointBuffer[1] = corners[i].endY
      cornerMatrices[i].mapPoints(pointBuffer)
      val tempPoints = this.tempPoints as FloatArray
      tempPoints[0] = 0f
      tempPoints[1] = corners[nextCornerIndex].startY
      cornerMatrices[nextCornerIndex].mapPoints(tempPoints)

      // Draw the edge betweem two corners if possible.
      val pathEdgeLength = max(
        (hypot(
          (pointBuffer[0] - tempPoints[0]).toDouble(),
          (pointBuffer[1] - tempPoints[1]).toDouble()
        )
          .toFloat() - 0.001f), 0f
      )
      pointBuffer[0] = corners[i].endX
      pointBuffer[1] = corners[i].endY
      cornerMatrices[i].mapPoints(pointBuffer)
      if (i != 1 && i != 3) {
        abs(destBounds.centerY() - pointBuffer[1])
      } else {
        abs(destBounds.centerX() - pointBuffer[0])
      }
      // The edge is a straight line from this corner's end to the next corner's start. Its length
      // is shortened by 0.001 and clamped at 0, so corners that touch give an empty edge, never a
      // negative one. For example, points 10 apart give 9.999.
      edgeCorner.reset(0f, 270f, 0f)
      edgeCorner.lineTo(pathEdgeLength, 0f)
      opPath.reset()
      edgeCorner.applyToPath(edgeMatrices[i], opPath)

      // Draw the edge separately if it intersects one of its corners.
      if (intersectionEnabled && (intersects(opPath, i) || intersects(opPath, nextCornerIndex))) {
        // Keep only the part of the edge outside the bounds.
        opPath.op(opPath, rectPath, Path.Op.DIFFERENCE)

        // Get the start of the edge in world coordinates.
        pointBuffer[0] = 0f
        pointBuffer[1] = edgeCorner.startY
        edgeMatrices[i].mapPoints(pointBuffer)

        // Edges drawn separately are collected in cornerPath and unioned with the shape at the
        // end. This keeps the main outline from running through a corner it overlaps.
        cornerPath.moveTo(pointBuffer[0], pointBuffer[1])
        edgeCorner.applyToPath(edgeMatrices[i], cornerPath)
      } else {
        edgeCorner.applyToPath(edgeMatrices[i], shapePath)
      }
      borderStrokeSize?.let {
        // Add the operation to draw the corresponding edge.
        val matrix: Matrix = edgeMatrices[i]

        // Edge slots follow the four corner slots, so edge i uses flag i + 4.
        it.ops.flags[i + 4] = false
        val operations = it.ops.edgeOps

        val endShadowAngle = edgeCorner.sweepAngle
        edgeCorner.addArcToAngle(endShadowAngle)
        operations[i] = PathOperationSnapshot(
          ArrayList(
            edgeCorner.edgeOperations
          ), Matrix(matrix)
        )
      }
    }
    // Both paths are closed before the union so that each forms a closed region.
    shapePath.close()
    cornerPath.close()

    // Merge the separately drawn edges into the shape path.
    if (!cornerPath.isEmpty) shapePath.op(cornerPath, Path.Op.UNION)
  }
}
