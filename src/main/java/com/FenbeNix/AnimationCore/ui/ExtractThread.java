/*
 * Background thread that unpacks the package at the path held in the extractor's shared state.
 */
package com.FenbeNix.AnimationCore.ui;

class ExtractThread extends Thread {
	final PackageExtractor owner;

	ExtractThread(PackageExtractor myPackageExtractor) {
		owner = myPackageExtractor;
	}

	@Override
    public void run() {
		owner.extractPackage(owner.config.filePath);
	}
}
