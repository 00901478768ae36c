#!/bin/bash
# Runs the embeddable Kotlin compiler, the one that the synthetic-view plugin and kapt are built for.
# Usage: kotlinc.sh <class path> <classes dir> <more kotlinc arguments and source folders>
# kotlinc writes to a folder of its own, whose classes then join <classes dir>: it fails to read nested classes from a
# class-path folder that is also its output.
set -e
cp="$1" out="$2"
shift 2
rm -rf "$out-kotlin" && mkdir -p "$out-kotlin" "$out"
java -Xmx3g -cp "target/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -jvm-target 1.8 \
    -nowarn -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore \
    -Xnullability-annotations=@android.support.annotation:ignore -cp "$cp" -d "$out-kotlin" "$@"
cp -r "$out-kotlin/." "$out/"
