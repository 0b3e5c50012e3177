// Stand-in for TedPicker's picker configuration (TedPicker is served only by JitPack): the
// settings ImagePickerActivity reads. Resource ids are 0 when unset.
package com.gun0912.tedpicker;

public class Config {
    private int toolbarTitleRes;
    private int selectedTitleRes;
    private int noImageTextRes;
    private int selectionLimit = Integer.MAX_VALUE;
    private int selectionMin = 1;
    private int gridHorizontalSpacingRes;
    private int gridVerticalSpacingRes;
    private boolean showSelectedCloseButton = true;
    private int selectedCloseImageRes;
    private boolean cameraEnabled;
    private int selectedCloseImageWidthRes;
    private int selectedCloseImageHeightRes;
    private int selectedCloseImageMarginRes;
    private boolean showLimitMessage = true;
    private int limitMessageRes;
    private int selectionMinErrorRes;

    /** String resource of the picker's title. */
    public void setToolbarTitleRes(int toolbarTitleRes) {
        this.toolbarTitleRes = toolbarTitleRes;
    }

    /** String resource of the label over the strip of chosen images. */
    public void setSelectedTitleRes(int selectedTitleRes) {
        this.selectedTitleRes = selectedTitleRes;
    }

    /** String resource shown when the device has no images. */
    public void setNoImageTextRes(int noImageTextRes) {
        this.noImageTextRes = noImageTextRes;
    }

    /** Most images that can be chosen. */
    public void setSelectionLimit(int selectionLimit) {
        this.selectionLimit = selectionLimit;
    }

    /** Fewest images that must be chosen before the picker can finish. */
    public void setSelectionMin(int selectionMin) {
        this.selectionMin = selectionMin;
    }

    /** Dimension resource of the horizontal gap between grid cells. */
    public void setGridHorizontalSpacing(int dimenRes) {
        this.gridHorizontalSpacingRes = dimenRes;
    }

    /** Dimension resource of the vertical gap between grid cells. */
    public void setGridVerticalSpacing(int dimenRes) {
        this.gridVerticalSpacingRes = dimenRes;
    }

    /** Whether each chosen image in the strip has a close button that removes it. */
    public void setShowSelectedCloseButton(boolean show) {
        this.showSelectedCloseButton = show;
    }

    /** Drawable resource of the close button on chosen images. */
    public void setSelectedCloseImage(int drawableRes) {
        this.selectedCloseImageRes = drawableRes;
    }

    /** Whether the picker offers taking a new photo; this picker only lists stored images. */
    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    /** Dimension resource of the close button's width. */
    public void setSelectedCloseImageWidth(int dimenRes) {
        this.selectedCloseImageWidthRes = dimenRes;
    }

    /** Dimension resource of the close button's height. */
    public void setSelectedCloseImageHeight(int dimenRes) {
        this.selectedCloseImageHeightRes = dimenRes;
    }

    /** Dimension resource of the close button's margin. */
    public void setSelectedCloseImageMargin(int dimenRes) {
        this.selectedCloseImageMarginRes = dimenRes;
    }

    /** Whether a message is shown when a pick would pass the limit. */
    public void setShowLimitMessage(boolean show) {
        this.showLimitMessage = show;
    }

    /** String resource (with one %d for the limit) shown when the limit is reached. */
    public void setLimitMessageRes(int stringRes) {
        this.limitMessageRes = stringRes;
    }

    /** String resource shown when finishing with fewer images than the minimum. */
    public void setSelectionMinErrorRes(int stringRes) {
        this.selectionMinErrorRes = stringRes;
    }

    public int getToolbarTitleRes() { return toolbarTitleRes; }
    public int getSelectedTitleRes() { return selectedTitleRes; }
    public int getNoImageTextRes() { return noImageTextRes; }
    public int getSelectionLimit() { return selectionLimit; }
    public int getSelectionMin() { return selectionMin; }
    public int getGridHorizontalSpacing() { return gridHorizontalSpacingRes; }
    public int getGridVerticalSpacing() { return gridVerticalSpacingRes; }
    public boolean isShowSelectedCloseButton() { return showSelectedCloseButton; }
    public int getSelectedCloseImage() { return selectedCloseImageRes; }
    public boolean isCameraEnabled() { return cameraEnabled; }
    public int getSelectedCloseImageWidth() { return selectedCloseImageWidthRes; }
    public int getSelectedCloseImageHeight() { return selectedCloseImageHeightRes; }
    public int getSelectedCloseImageMargin() { return selectedCloseImageMarginRes; }
    public boolean isShowLimitMessage() { return showLimitMessage; }
    public int getLimitMessageRes() { return limitMessageRes; }
    public int getSelectionMinErrorRes() { return selectionMinErrorRes; }
}
