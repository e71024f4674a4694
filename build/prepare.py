#!/usr/bin/env python3
"""The build's own step, run by Maven at generate-sources (see pom.xml and README.md).

1. Installs Debian's aapt and android-framework-res when they are missing.
2. Fetches the Android libraries of build/android-libs.txt (AARs and jars, no transitive resolution:
   the list is the whole closure) and unpacks their classes into target/classes (test-only ones into
   target/test-classes), their res/ into target/lib-res/.
3. Links src/main/res and the libraries' res/ with aapt into target/resources.ap_, the app's R.java
   and R.txt, and gives every library package and every extra R package of build/r-packages.txt its
   own R.java with the final ids.
4. Merges the libraries' manifests into target/AndroidManifest.xml and writes Robolectric's
   test_config.properties.
5. Copies the first-commit sources that build/build-files.txt selects into target/src-main.
"""
import fnmatch
import hashlib
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.ss.android.ugc.aweme.homepage.lite'
ANDROID_NS = 'http://schemas.android.com/apk/res/android'


def run(cmd, **kw):
    r = subprocess.run(cmd, **kw)
    if r.returncode:
        sys.exit('failed: ' + ' '.join(cmd))


def ensure_aapt():
    if shutil.which('aapt') and os.path.exists(FRAMEWORK):
        return
    run(['apt-get', 'update', '-qq'])
    run(['apt-get', 'install', '-y', '-qq', 'aapt', 'android-framework-res'])


def read_libs():
    libs = []
    for line in open(os.path.join(ROOT, 'build', 'android-libs.txt')):
        line = line.strip()
        if line and not line.startswith('#'):
            parts = line.split(':')
            libs.append((parts[0], parts[1], parts[2], parts[3], len(parts) > 4 and parts[4] == 'test'))
    return libs


def fetch(libs):
    out = os.path.join(T, 'libs')
    stamp = os.path.join(out, '.stamp')
    key = hashlib.sha1(repr(libs).encode()).hexdigest()
    if os.path.exists(stamp) and open(stamp).read() == key:
        return out
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    deps = ''.join(
        '<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version><type>%s</type>'
        '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
        '</dependency>' % (g, a, v, p) for g, a, v, p, _ in libs)
    pom = os.path.join(T, 'libs-pom.xml')
    with open(pom, 'w') as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>local</groupId><artifactId>libs</artifactId>'
                '<version>1</version><packaging>pom</packaging><dependencies>%s</dependencies></project>' % deps)
    run(['mvn', '-q', '-B', '-f', pom, 'dependency:copy-dependencies', '-DoutputDirectory=' + out,
         '-Dmdep.prependGroupId=true'])
    open(stamp, 'w').write(key)
    return out


# aapt v1 against API 29 can't read some library XML: these rewrites make it.
NEWER_ATTRS = ('lStar',)


def rewrite_res(res_dir):
    for dirpath, _, files in os.walk(res_dir):
        for name in files:
            if not name.endswith('.xml'):
                continue
            p = os.path.join(dirpath, name)
            s = open(p, encoding='utf-8').read()
            o = s
            # androidx.core's android:lStar in a styleable becomes an app attribute of its own, named
            # android_lStar so that R.styleable.ColorStateListItem_android_lStar keeps its name.
            s = s.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            s = s.replace('android:lStar=', 'lStar=').replace('"android:lStar"', '"lStar"')
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<attr format="[^"]*" name="(android:translation[XYZ])"\s*/>', r'<attr name="\1"/>', s)
            s = re.sub(r'<attr name="(android:translation[XYZ])" format="[^"]*"\s*/>', r'<attr name="\1"/>', s)
            if s != o:
                open(p, 'w', encoding='utf-8').write(s)


def unpack(libs, libdir):
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    lib_res, manifests, rtxts = [], [], []
    stamp = os.path.join(T, 'lib-res', '.stamp')
    key = open(os.path.join(libdir, '.stamp')).read()
    fresh = not (os.path.exists(stamp) and open(stamp).read() == key and os.path.exists(classes + '/androidx')
                    and os.path.exists(test_classes + '/androidx'))
    if fresh:
        shutil.rmtree(os.path.join(T, 'lib-res'), ignore_errors=True)
    for g, a, v, p, test in libs:
        f = os.path.join(libdir, '%s.%s-%s.%s' % (g, a, v, p))
        dest = test_classes if test else classes
        name = '%s.%s' % (g, a)
        if p == 'jar':
            if fresh:
                extract_jar(zipfile.ZipFile(f), dest)
            continue
        z = zipfile.ZipFile(f)
        base = os.path.join(T, 'lib-res', name)
        if fresh:
            for n in z.namelist():
                if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                    extract_jar(zipfile.ZipFile(z.open(n)), dest)
                elif n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt'):
                    z.extract(n, base)
            if os.path.isdir(base + '/res'):
                rewrite_res(base + '/res')
        if test:
            continue
        if os.path.isdir(base + '/res') and os.listdir(base + '/res'):
            lib_res.append(base + '/res')
        if os.path.exists(base + '/AndroidManifest.xml'):
            manifests.append(base + '/AndroidManifest.xml')
            if os.path.exists(base + '/R.txt'):
                rtxts.append((manifest_package(base + '/AndroidManifest.xml'), base + '/R.txt'))
    os.makedirs(os.path.dirname(stamp), exist_ok=True)
    open(stamp, 'w').write(key)
    return lib_res, manifests, rtxts


def extract_jar(jar, dest):
    for n in jar.namelist():
        if n.endswith('/') or n.startswith('META-INF/') and not n.startswith('META-INF/services/') \
                and not n.endswith('.kotlin_module'):
            continue
        jar.extract(n, dest)


def manifest_package(path):
    return ET.parse(path).getroot().get('package')


def link(lib_res, rtxts):
    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(T, 'resources.ap_'), '--output-text-symbols', T,
           '-S', os.path.join(ROOT, 'src/main/res')]
    for r in lib_res:
        cmd += ['-S', r]
    assets = os.path.join(ROOT, 'src/main/assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    run(cmd)
    symbols = {}
    for line in open(os.path.join(T, 'R.txt')):
        kind, typ, name = line.split(' ', 3)[:3]
        symbols[(typ, name)] = line.rstrip('\n')
    packages = {}
    for pkg, rtxt in rtxts:
        names = packages.setdefault(pkg, set())
        for line in open(rtxt):
            parts = line.split(' ')
            if len(parts) >= 3:
                names.add((parts[1], parts[2]))
    extra = os.path.join(ROOT, 'build', 'r-packages.txt')
    if os.path.exists(extra):
        for line in open(extra):
            pkg = line.strip()
            if pkg and not pkg.startswith('#'):
                packages.setdefault(pkg, set()).update(symbols)
    for pkg, names in packages.items():
        if pkg == APP_PACKAGE:
            continue
        write_r(gen, pkg, [symbols[n] for n in sorted(names) if n in symbols])


def write_r(gen, pkg, lines):
    by_type = {}
    for line in lines:
        kind, typ, name, value = line.split(' ', 3)
        if kind == 'int[]':
            value = 'new int[]' + value
        by_type.setdefault(typ, []).append('    public static %s %s = %s;' % (kind, name, value))
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ, fields in sorted(by_type.items()):
            f.write('  public static final class %s {\n%s\n  }\n' % (typ, '\n'.join(fields)))
        f.write('}\n')


def merge_manifests(manifests):
    ET.register_namespace('android', ANDROID_NS)
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    app_tree = ET.parse(os.path.join(ROOT, 'src/main/AndroidManifest.xml'))
    root = app_tree.getroot()
    app = root.find('application')
    name_attr = '{%s}name' % ANDROID_NS
    seen = {(e.tag, e.get(name_attr)) for e in list(root) + list(app)}
    for m in manifests:
        lib = ET.parse(m).getroot()
        pkg = lib.get('package')
        for e in lib:
            if e.tag in ('uses-permission',) and (e.tag, e.get(name_attr)) not in seen:
                seen.add((e.tag, e.get(name_attr)))
                root.insert(0, clean(e, pkg))
        lib_app = lib.find('application')
        for e in (lib_app if lib_app is not None else []):
            key = (e.tag, expand(e.get(name_attr), pkg))
            if key not in seen:
                seen.add(key)
                app.append(clean(e, pkg))
            else:
                # One androidx.startup provider takes the initializers of every library.
                same = [x for x in app if (x.tag, x.get(name_attr)) == key][0]
                same.extend(clean(c, pkg) for c in e if c.tag == 'meta-data')
    app_tree.write(os.path.join(T, 'AndroidManifest.xml'), encoding='utf-8', xml_declaration=True)


def expand(name, pkg):
    return pkg + name if name and name.startswith('.') else name


def clean(e, pkg):
    for el in e.iter():
        for k in list(el.attrib):
            if k.startswith('{http://schemas.android.com/tools}'):
                del el.attrib[k]
            else:
                v = el.attrib[k].replace('${applicationId}', APP_PACKAGE)
                el.attrib[k] = expand(v, pkg) if k.endswith('}name') and el is e else v
    return e


def copy_sources():
    src = os.path.join(ROOT, 'src/main/java')
    out = os.path.join(T, 'src-main')
    shutil.rmtree(out, ignore_errors=True)
    include, exclude = [], []
    for line in open(os.path.join(ROOT, 'build', 'build-files.txt')):
        line = line.strip()
        if line and not line.startswith('#'):
            (exclude if line.startswith('!') else include).append(line.lstrip('!'))
    rx_in = [glob_rx(g) for g in include]
    rx_ex = [glob_rx(g) for g in exclude]
    n = 0
    for dirpath, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(dirpath, name), src)
            if any(r.match(rel) for r in rx_in) and not any(r.match(rel) for r in rx_ex):
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(src, rel), os.path.join(out, rel))
                n += 1
    print('prepare: %d first-commit and own source files selected' % n)


def glob_rx(g):
    # '**' spans folders, '*' stays inside one.
    rx = ''
    i = 0
    while i < len(g):
        if g.startswith('**/', i):
            rx += '(?:.*/)?'
            i += 3
        elif g.startswith('**', i):
            rx += '.*'
            i += 2
        elif g[i] == '*':
            rx += '[^/]*'
            i += 1
        else:
            rx += re.escape(g[i])
            i += 1
    return re.compile(rx + '$')


def test_config():
    d = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(T, 'AndroidManifest.xml'))
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PACKAGE)


def main():
    ensure_aapt()
    libs = read_libs()
    libdir = fetch(libs)
    lib_res, manifests, rtxts = unpack(libs, libdir)
    link(lib_res, rtxts)
    merge_manifests(manifests)
    test_config()
    copy_sources()


if __name__ == '__main__':
    main()
