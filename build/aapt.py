#!/usr/bin/env python3
"""Build step (generate-sources): puts the classes of the AARs that Maven copied to target/aars on the class
path, compiles src/main/res and src/main/assets with the AARs' resources by aapt against Debian's
framework-res.apk, pins every resource that the given R.java names to its given id (a public.xml made here),
compiles R for the app and the libraries' packages into target/classes, and tells Robolectric where the apk and manifest are."""
import os, re, subprocess, sys, zipfile, glob

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(root, 'target'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(root, 'src/main/AndroidManifest.xml')
RES = os.path.join(root, 'src/main/res')
ASSETS = os.path.join(root, 'src/main/assets')
GIVEN_R = os.path.join(root, 'src/main/java/com/briretec/bbclient/android/R.java')
TEST_ONLY = ('androidx.test.',)  # Robolectric's, for the tests only


def newest(paths):
    t = 0
    for p in paths:
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
        for d, _, fs in os.walk(p):
            for f in fs:
                t = max(t, os.path.getmtime(os.path.join(d, f)))
    return t


library_classes = set()


def unpack_aars():
    """Each AAR: its res and manifest to target/aar/<name>, its jars' classes to target/(test-)classes."""
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(target, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(target, 'aar', name)
        classes = os.path.join(target, 'test-classes' if name.startswith(TEST_ONLY) else 'classes')
        stamp = os.path.join(out, '.done')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar) or not os.path.getsize(stamp):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            names = []
            for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as j:
                        names += [n for n in j.namelist() if not n.startswith('META-INF')]
                        j.extractall(classes, [n for n in j.namelist() if not n.startswith('META-INF')])
            with open(stamp, 'w') as f:
                f.write('\n'.join(names))
        if not name.startswith(TEST_ONLY):
            library_classes.update(open(stamp).read().split('\n'))
        if name.startswith(TEST_ONLY):
            continue
        res = os.path.join(out, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            m = re.search(r'package="([^"]+)"', open(os.path.join(out, 'AndroidManifest.xml'), encoding='utf-8').read())
            packages.append(m.group(1))
    return res_dirs, packages


def given_ids():
    ids, kind, depth = {}, None, 0
    for line in open(GIVEN_R, encoding='utf-8'):
        m = re.search(r'static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static (?:final )?int (\w+)\s*=\s*(0x[0-9A-Fa-f]+|\d+);', line)
        if m and kind not in ('styleable', None):
            ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def aapt(res_dirs, packages, gen, apk):
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-J', gen, '-M', MANIFEST,
           '-I', FRAMEWORK, '-F', apk]
    if packages:
        cmd += ['--extra-packages', ':'.join(packages)]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    subprocess.run(cmd, check=True)


def defined(apk):
    """{(type, R field name): resource name} of what the apk holds (a style's name has dots, its field not)."""
    names = {}
    out = subprocess.run(['aapt', 'dump', 'resources', apk], check=True, capture_output=True, text=True).stdout
    for m in re.finditer(r'spec resource 0x[0-9a-f]+ [\w.]+:(\w+)/([\w.$-]+):', out):
        names[(m.group(1), re.sub(r'[.$-]', '_', m.group(2)))] = m.group(2)
    return names


def main():
    res_dirs, packages = unpack_aars()
    apk = os.path.join(target, 'app.apk')
    inputs = [RES, ASSETS, MANIFEST, GIVEN_R, __file__] + res_dirs
    gen = os.path.join(target, 'r-sources')
    if not os.path.exists(apk) or os.path.getmtime(apk) < newest(inputs):
        app_res = [RES] if os.path.isdir(RES) else []
        first = os.path.join(target, 'aapt-names')
        aapt(app_res + res_dirs, packages, first, os.path.join(first, 'names.apk'))
        ids = given_ids()
        names = defined(os.path.join(first, 'names.apk'))
        pinned = sorted(((k[0], n), ids[k]) for k, n in names.items() if k in ids)
        public = os.path.join(target, 'pinned-res', 'values')
        os.makedirs(public, exist_ok=True)
        with open(os.path.join(public, 'public.xml'), 'w', encoding='utf-8') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            for (kind, name), value in pinned:
                f.write('  <public type="%s" name="%s" id="0x%08x" />\n' % (kind, name, value))
                if kind == 'id':
                    f.write('  <item type="id" name="%s" />\n' % name)
            f.write('</resources>\n')
        if os.path.isdir(gen):
            subprocess.run(['rm', '-rf', gen], check=True)
        aapt([os.path.dirname(public)] + app_res + res_dirs, packages, gen, apk)
        os.remove(os.path.join(gen, 'com/briretec/bbclient/android/Manifest.java'))  # the given one stays
        # R is compiled here, off the source roots, so that the given R.java (the record of the ids) stays out
        sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
        subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '8', '-d', os.path.join(target, 'classes')]
                       + sources, check=True)
    # Maven sees changes to the <include>d files only, not to what javac brings in with them, and R's ids are
    # constants copied into the classes that use them: have it compile everything again each time, from sources
    subprocess.run(['rm', '-rf', os.path.join(target, 'maven-status')], check=True)
    classes = os.path.join(target, 'classes')
    r_classes = {os.path.relpath(os.path.join(d, f[:-5] + '.class'), gen)
                 for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')}
    for d, _, fs in os.walk(classes):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), classes)
            if f.endswith('.class') and rel not in library_classes and rel.split('$')[0].replace('.class', '') + '.class' not in r_classes:
                os.remove(os.path.join(d, f))
    config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.briretec.bbclient.android\n'
                % (apk, MANIFEST))


main()
