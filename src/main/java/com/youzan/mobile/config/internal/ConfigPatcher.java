package com.youzan.mobile.config.internal;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import java.util.LinkedList;
import java.util.List;

/**
 * Reads the config server's text patches and applies them to the stored config text
 * (diff-match-patch): the result's first element is the patched text, the second which patches
 * applied.
 */
public class ConfigPatcher {

    private final DiffMatchPatch dmp = new DiffMatchPatch();

    public List<DiffMatchPatch.Patch> parsePatch(String text) {
        return dmp.patchFromText(text);
    }

    public Object[] applyPatches(LinkedList<DiffMatchPatch.Patch> patches, String text) {
        return dmp.patchApply(patches, text);
    }
}
