package util;

/** The pick that a permission grant resumes: 1 the gallery, 2 the camera. */
public class PickRequest {
    public static int type;
}
