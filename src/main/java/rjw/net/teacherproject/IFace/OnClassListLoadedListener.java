package rjw.net.teacherproject.IFace;

/**
 * Listener HonorLikeFragment keeps for its class list; it declares no callback.
 */
public interface OnClassListLoadedListener {
}
