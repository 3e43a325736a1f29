package crop;

/** A crop load request; compared by identity with the crop screen's current one. */
public class CropState {
}
