package com.lordedor.interfree.teldetia.renewal.otg;

/**
 * 오프라인 register file copy ui 컨트롤러
 */
public interface OTGFileCopyUIController extends OTGDialogController {
    /**
     * Reports copy progress, given as a percentage.
     */
    void onProgress(int precentage);
}
