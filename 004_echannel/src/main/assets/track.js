// Draws tracks on a plain canvas (no map tiles): each track is a line through "lng&lat,lng&lat" points
// with its transport icon at the last point; tapping the last point of the last track calls the driver.
var tracks = [];
var notes = [];

function parsePoints(coords) {
    var points = [];
    (coords || '').split(',').forEach(function (p) {
        var a = p.split('&');
        var lng = parseFloat(a[0]), lat = parseFloat(a[1]);
        if (!isNaN(lng) && !isNaN(lat)) {
            points.push([lng, lat]);
        }
    });
    return points;
}

function addTrack(coords, icon, dashed) {
    var points = parsePoints(coords);
    if (points.length > 0) {
        tracks.push({points: points, icon: icon, dashed: !!dashed});
    }
    draw();
}

function addNote(text) {
    if (text) {
        notes.push(text);
    }
    draw();
}

function loadDefaultMap() {
    tracks = [];
    addNote(window.jsMap && jsMap.getLanguage() == 'zh' ? '暂无轨迹' : 'No track');
}

function draw() {
    var canvas = document.getElementById('map');
    canvas.width = window.innerWidth;
    canvas.height = window.innerHeight;
    var ctx = canvas.getContext('2d');
    ctx.fillStyle = '#eef3e8';
    ctx.fillRect(0, 0, canvas.width, canvas.height);
    var all = [];
    tracks.forEach(function (t) { all = all.concat(t.points); });
    if (all.length > 0) {
        var minX = Math.min.apply(null, all.map(function (p) { return p[0]; }));
        var maxX = Math.max.apply(null, all.map(function (p) { return p[0]; }));
        var minY = Math.min.apply(null, all.map(function (p) { return p[1]; }));
        var maxY = Math.max.apply(null, all.map(function (p) { return p[1]; }));
        var pad = 40, w = canvas.width - 2 * pad, h = canvas.height - 2 * pad;
        var scale = Math.min(w / Math.max(maxX - minX, 1e-6), h / Math.max(maxY - minY, 1e-6));
        var xy = function (p) { return [pad + (p[0] - minX) * scale, pad + h - (p[1] - minY) * scale]; };
        tracks.forEach(function (t) {
            ctx.strokeStyle = t.dashed ? '#888888' : '#1976d2';
            ctx.setLineDash(t.dashed ? [8, 6] : []);
            ctx.lineWidth = 4;
            ctx.beginPath();
            t.points.forEach(function (p, i) { var q = xy(p); if (i == 0) ctx.moveTo(q[0], q[1]); else ctx.lineTo(q[0], q[1]); });
            ctx.stroke();
            var end = xy(t.points[t.points.length - 1]);
            if (t.icon) {
                var img = new Image();
                img.onload = function () { ctx.drawImage(img, end[0] - 10, end[1] - 10); };
                img.src = t.icon;
            }
            ctx.fillStyle = '#d32f2f';
            ctx.fillRect(end[0] - 4, end[1] - 4, 8, 8);
        });
        canvas.onclick = function (e) {
            var last = tracks[tracks.length - 1];
            var end = xy(last.points[last.points.length - 1]);
            if (Math.abs(e.clientX - end[0]) < 20 && Math.abs(e.clientY - end[1]) < 20 && window.jsMap && jsMap.call) {
                jsMap.call();
            }
        };
    }
    ctx.fillStyle = '#212121';
    ctx.font = '14px sans-serif';
    notes.forEach(function (n, i) { ctx.fillText(n, 10, 20 + 18 * i); });
}
