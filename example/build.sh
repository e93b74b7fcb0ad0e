#!/bin/sh
# Packs the example installer into example/dist/install.class: the kit's classes and TextBundle,
# Installer.class, uninst.zip (uinstall.jar, the kit's jar, which juninst runs) and the sample
# files. Run the README's build (or mvn compile) first.
set -e
cd "$(dirname "$0")"
kit=../target/classes
rm -rf build dist
mkdir -p build dist
javac -nowarn -cp $kit -d build Installer.java
cp $kit/*.class $kit/TextBundle.properties build/
cp -r sample build/
jar cf build/uinstall.jar -C $kit .
(cd build && jar cfM uninst.zip uinstall.jar && rm uinstall.jar)
ls sample | sed 's|^|sample/|' > build.list
echo '*.*' >> build.list
(cd build && java -cp ../$kit addclass install.class ../dist/install.class -l../build.list > /dev/null)
rm -rf build build.list
echo "example/dist/install.class written"
